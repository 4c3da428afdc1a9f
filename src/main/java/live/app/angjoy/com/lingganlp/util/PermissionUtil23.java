/*
 * Checks Android runtime permissions in groups and then asks for all missing ones in a single
 * request. On API 23 and above, each check method adds every permission not yet granted to the
 * shared permissionList and returns false if it added any. Below API 23 each check returns true
 * and leaves the list untouched. Callers run one or more checks first and then getPermissions,
 * which sends the whole list with request code CODE. toastPermission turns a permission name into
 * a short prompt for the user.
 */
package live.app.angjoy.com.lingganlp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil23 {
    /*当前activity*/
    private Activity mContext;
    /*版本权限集合*/
    List<String> permissionList = new ArrayList<>();
    /*权限回调标示*/
    public static int CODE = 123;

    public String phoneBrand = "";//手机制造商

    /**
     * The list starts empty, and no other method here empties it. Missing permissions from
     * successive checks on one instance therefore keep building up, and a permission checked twice
     * is listed twice.
     */
    public PermissionUtil23(Activity mContext) {
        this.mContext = mContext;
        permissionList.clear();
    }

    /*
    * 判断是否已开启读取手机状态和读写存储的权限
    * */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // i counts how many permissions this call added to permissionList, so a non-zero value
        // alone decides the result.
        int i = 0;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            i = i + 1;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            i = i + 1;
        }

        // Example: phone state granted but storage not gives i = 1, so the method returns false
        // and the list gains WRITE_EXTERNAL_STORAGE.
        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /**
     * Sends everything collected so far in one system dialog request tagged with CODE; the result
     * comes back to the activity's onRequestPermissionsResult with that request code. With an
     * empty list no request is made, so no result callback arrives either. The list is not cleared
     * afterwards.
     */
    public void getPermissions() {
        if (!permissionList.isEmpty()) {   //如果集合不为空，申请集合内的权限
            ActivityCompat.requestPermissions(mContext, permissionList.toArray(new String[permissionList.size()]), CODE);
        }
    }

    /**
     * Write-settings access is a special permission checked through Settings.System.canWrite
     * rather than checkSelfPermission. This method adds nothing to permissionList, so
     * getPermissions never asks for it.
     */
    public boolean checkPermissions_Set() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        return Settings.System.canWrite(mContext);
    }


    /*
    * 判断是否已开启相机、录音和读写存储的权限
    * */
    public boolean checkPermissions_Camera() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Up to three entries are added, in the order camera, audio, storage. Storage can end up
        // listed twice if checkPermissions already ran on this instance.
        int i = 0;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.CAMERA);
            i = i + 1;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            i = i + 1;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            i = i + 1;
        }

        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /**
     * Each test compares the current value of s, and a replaced prompt no longer equals any
     * permission constant, so at most one replacement happens. A string that matches no constant
     * is shown unchanged, and null shows nothing.
     */
    public void toastPermission(String s){
        if(s == null){
            return;
        }
        if(Manifest.permission.RECORD_AUDIO.equals(s)){
            s = "请开启录音权限";
        }
        if(Manifest.permission.CAMERA.equals(s)){
            s = "请开启录像权限";
        }
        if(Manifest.permission.READ_CONTACTS.equals(s)){
            s = "请开启读取联系人权限";
        }
        if(Manifest.permission.READ_CALL_LOG.equals(s)){
            s = "请开启读取通话记录权限";
        }
        if(Manifest.permission.WRITE_CONTACTS.equals(s)){
            s = "请开启写入联系人权限";
        }
        if(Manifest.permission.WRITE_CALL_LOG.equals(s)){
            s = "请开启写入通话记录权限";
        }
        if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s)){
            s = "请开启读写手机存储权限";
        }
        if(Manifest.permission.MODIFY_PHONE_STATE.equals(s)){
            s = "请开启电话权限";
        }
        if(Manifest.permission.READ_PHONE_STATE.equals(s)){
            s = "请开启获取手机信息权限";
        }
        if(Manifest.permission.SEND_SMS.equals(s)){
            s = "请开启发送短信权限";
        }
        // Shown with LENGTH_LONG on the activity given to the constructor, so this must run while
        // that activity is usable.
        Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
    }

    /*
        * 判断是否已开启修改电话状态的权限
        * */
    public boolean checkPermissions_Phone() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Single-permission variant: i can only end up 0 or 1.
        int i = 0;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.MODIFY_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.MODIFY_PHONE_STATE);
            i = i + 1;
        }


        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /*
   * 判断是否已开启读写存储的权限
   * */
    public boolean checkPermissions_Read_Write() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Same pattern with only the storage permission, plus a debug log of the count.
        int i = 0;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            i = i + 1;
        }

        // Logs 0 when storage is granted and 1 when it was just added to the list.
        Log.d("PermissionUtil23", "i=" + i);
        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /*
   * 判断是否已开启读取手机状态的权限
   * */
    public boolean checkPermissions_Read_Phone_State() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Single check for reading phone state; a missing grant adds one entry.
        int i = 0;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            i = i + 1;
        }

        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /*
        * 判断是否已开启发送短信的权限
        * */
    public boolean checkPermissions_SMS() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Single check for sending SMS; a missing grant adds one entry.
        int i = 0;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.SEND_SMS);
            i = i + 1;
        }

        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

    /*
    * 判断是否已开启联系人和通话记录的读写权限
    * */
    public boolean checkPermissions_Friend() {
        if (Build.VERSION.SDK_INT < 23) {     //6.0才用动态权限  即API版本为 23
            return true;
        }
        // Checks four permissions in this order: read contacts, write call log, write contacts,
        // read call log. Each one not granted is appended, so the list can gain up to four
        // entries.
        int i = 0;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.READ_CONTACTS);
            i = i + 1;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.WRITE_CALL_LOG);
            i = i + 1;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.WRITE_CONTACTS);
            i = i + 1;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {   //若返回值不为PackageManager.PERMISSION_GRANTED 则权限没开启
            permissionList.add(Manifest.permission.READ_CALL_LOG);
            i = i + 1;
        }

        if (i != 0) {   //i不为0 表示有权限没开启
            return false;
        } else {  //所有权限已经开启
            return true;
        }
    }

}
