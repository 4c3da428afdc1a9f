/*
 * Checks contact permission when the screen opens. If it is held, the contacts are read at once;
 * otherwise permission is requested, and onRequestPermissionsResult loads them once granted. Each
 * phone row of the contacts provider becomes a name-and-number entry, ordered by the primary sort
 * key and shown through SMSShareCodeAdapter. setPhoneNumber is the public entry that fills the
 * phone field.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.SMSShareCodeAdapter;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.entity.NamePhoneSpell;
import live.app.angjoy.com.lingganlp.util.PermissionUtil23;

/**
 * 短信邀请: lists the phone's contacts; tapping one puts its number into the phone field.
 */
public class SMSShareCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText inputPhone;
    private ListView listview;

    @Override
    public int getLayoutId() {
        return R.layout.live_sms_sharecode;
    }

    @Override
    public void initView() {
        inputPhone = findViewById(R.id.input_phone);
        listview = findViewById(R.id.listview);
        PermissionUtil23 permissionUtil23 = new PermissionUtil23(this);
        if (permissionUtil23.checkPermissions_Friend()) {
            loadContacts();
        } else {
            permissionUtil23.getPermissions();
        }
    }

    private void loadContacts() {
        List<NamePhoneSpell> list = new LinkedList<>();
        // The query returns one row per phone number, so a contact with two numbers appears twice.
        // Indexes 0 and 1 below follow this projection's order: name, then number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        // A null cursor still installs an empty adapter, so the list shows nothing rather than
        // staying without an adapter.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NamePhoneSpell info = new NamePhoneSpell();
                info.setName(cursor.getString(0));
                info.setPhone(cursor.getString(1));
                list.add(info);
            }
            cursor.close();
        }
        SMSShareCodeAdapter adapter = new SMSShareCodeAdapter();
        adapter.setParameter(this, list);
        listview.setAdapter(adapter);
    }

    public void setPhoneNumber(String phone) {
        inputPhone.setText(phone);
        // Puts the text cursor after the number, so typing continues at the end.
        inputPhone.setSelection(inputPhone.length());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The two arrays are matched by index. The request code is not checked, and contacts load
        // only when the READ_CONTACTS entry is granted.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_CONTACTS.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }
}
