/*
 * Records activity, fragment and click events in a local SQLite table, then pairs and uploads them
 * on a schedule. The five public event methods each put one AnalyzeData record on a blocking
 * queue. A background thread started by init creates the analyzes table if it is absent, then
 * takes each record from the queue and inserts it. A Timer task reads every row, turns start/end
 * pairs into stay times, deletes the rows it has used and sends the results as JSON through
 * HttpReceiver. init must run before anything touches the database, because getDB needs
 * appContext.
 */
package live.app.angjoy.com.lingganlp.analyze;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncAnalyzer {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static AsyncAnalyzer instance;

    private Context appContext;
    /**
     * Hands records from the event methods, on any thread, to the writer thread in init; the queue
     * has no bound, so add does not block.
     */
    private LinkedBlockingQueue<AnalyzeData> queue = new LinkedBlockingQueue<AnalyzeData>();

    /**
     * Runs the periodic pairing and upload task that init schedules.
     */
    private final Timer timer = new Timer();

    public static AsyncAnalyzer getInstance() {
        if (instance == null) {
            instance = new AsyncAnalyzer();
        }
        return instance;
    }

    /**
     * Each call opens a new handle, and every caller closes it when done.
     */
    private SQLiteDatabase getDB() {
        synchronized (AsyncAnalyzer.this) {
            return appContext.openOrCreateDatabase("lg_analyze.db", Context.MODE_PRIVATE, null);
        }
    }

    public void init(Context context) {
        this.appContext = context;
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getDB();
                // create table if not exists
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", "analyzes"});
                // The count is 1 when the table already exists and 0 otherwise.
                boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
                if (!exists) {
                    db.execSQL("CREATE TABLE analyzes(id INTEGER PRIMARY KEY AUTOINCREMENT, type SMALLINT, name VARCHAR, params VARCHAR, created BIGINT)");
                }
                db.close();

                // This loop never ends, and the thread blocks in take while the queue is empty.
                while (true) {
                    AnalyzeData data = null;
                    try {
                        data = queue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // data stays null only when take was interrupted, in which case the loop
                    // simply waits again.
                    if (data == null) continue;

                    db = getDB();
                    ContentValues values = new ContentValues();
                    values.put("type", data.getType());
                    values.put("name", data.getName());
                    values.put("params", data.getParams());
                    values.put("created", data.getTime());

                    // Polls every 10 ms until no thread holds the database lock, then inserts.
                    while (true) {
                        if (db.isDbLockedByOtherThreads()
                                || db.isDbLockedByCurrentThread()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                    db.insert("analyzes", null, values);
                    db.close();

                }
            }
        }).start();
        // First run comes 5000 ms after init, then one run every 60000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SQLiteDatabase db = getDB();
                Cursor cursor = db.rawQuery("SELECT * FROM analyzes", null);

                // pair start/end records and collect the results
                List<AnalyzeData> resultList = new ArrayList<AnalyzeData>();
                // Click rows are deleted by id, because the activity-end cutoff below only covers
                // types under 5.
                Set<Integer> ids = new HashSet<Integer>();
                // Holds fragments that finished while the current activity was open; they join the
                // results only when that activity's matching end arrives.
                List<AnalyzeData> fragmentBackupList = new ArrayList<AnalyzeData>();
                // Holds open fragment starts keyed by name, so a second start with the same name
                // replaces the first.
                Map<String, AnalyzeData> fragmentStateMap = new HashMap<String, AnalyzeData>();
                // Id of the last activity-end row seen, matched or not; types 1 to 4 at or below
                // this id are deleted after the scan.
                int lastActivityEndId = 0;
                AnalyzeData activityData = null;
                while (cursor.moveToNext()) {
                    AnalyzeData data = new AnalyzeData(cursor);

                    // 1: activity start
                    if (data.getType() == 1) {
                        // A later start overwrites an earlier start that was never matched.
                        activityData = data;
                        continue;
                    }
                    // 2: activity end
                    if (data.getType() == 2) {
                        lastActivityEndId = data.getId();
                        // An end with no matching start adds no result, but it still moves
                        // lastActivityEndId forward.
                        if (activityData == null || !data.getName().equals(activityData.getName())) {
                            continue;
                        }
                        // For example, a start at 1000 and an end at 4500 give a stay of 3500 ms.
                        activityData.setStayTime(data.getTime() - activityData.getTime());
                        resultList.add(activityData);

                        // add affected fragments
                        if (fragmentBackupList.size() > 0) {
                            resultList.addAll(fragmentBackupList);
                        }

                        fragmentBackupList.clear();

                        // Fragment starts still open when the activity ends are dropped here.
                        fragmentStateMap.clear();

                        activityData = null;

                        continue;
                    }

                    // 3: fragment start
                    if (data.getType() == 3) {
                        fragmentStateMap.put(data.getName(), data);
                        continue;
                    }
                    // 4: fragment end
                    if (data.getType() == 4) {
                        // A fragment end without a stored start adds nothing, and the start entry
                        // is used only once.
                        AnalyzeData fragment = fragmentStateMap.get(data.getName());
                        fragmentStateMap.remove(data.getName());
                        if (fragment == null) continue;
                        fragment.setStayTime(data.getTime() - fragment.getTime());
                        fragmentBackupList.add(fragment);
                        continue;
                    }

                    // 5: click
                    if (data.getType() == 5) {
                        // Clicks go into the results right away, with no pairing.
                        resultList.add(data);
                        ids.add(data.getId());
                    }

                }

                // delete from database
                String sqL = "";
                // Rows after the last activity end are kept, so open starts can pair on a later
                // run; for example, id 12 gives "(type < 5 and id <= 12)".
                if (lastActivityEndId > 0) {
                    sqL = "(type < 5 and id <= " + lastActivityEndId + ")";
                }
                if (ids.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    if (!sqL.equals("")) {
                        sb.append(" or ");
                    }
                    sb.append("id in (");
                    for (int id : ids) {
                        // Each id is quoted and followed by a comma; ids 20 and 21 give "id in
                        // ('20','21')", joined to the first clause by " or " when that clause
                        // exists.
                        sb.append('\'').append(id).append('\'').append(',');
                    }
                    // Removes the trailing comma left by the loop.
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(')');
                    sqL += sb.toString();
                }
                if (!sqL.equals("")) {
                    while (true) {
                        if (db.isDbLockedByOtherThreads()
                                || db.isDbLockedByCurrentThread()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    Log.d("analyze", "analyze sqL:" + sqL);
                    db.delete("analyzes", sqL, null);
                }

                cursor.close();
                db.close();

                // Rows have already been deleted by now, so an empty run sends nothing.
                if (resultList.size() == 0) return;

                JSONArray array = new JSONArray();
                // server log
                for (AnalyzeData data : resultList) {
                    Log.d("analyze", "analyze log -> id:" + data.getId() + ",type:" + getTypeName(data.getType()) + ",name:" + data.getName() + ",time:" + data.getTime() + ",stay:" + data.getStayTime());
                    try {
                        JSONObject object = new JSONObject();
                        // Each result becomes an object with keys a to f: user id, type label,
                        // name, start time, stay time and params.
                        object.put("a", LingGanData.userId);
                        object.put("b", getTypeName(data.getType()));
                        object.put("c", data.getName());
                        object.put("d", data.getTime());
                        object.put("e", data.getStayTime());
                        object.put("f", data.getParams());
                        array.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The deleted rows now exist only in this array.
                    HttpReceiver.getInstance().sendAnalyzeData(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 5 * 1000, 60 * 1000);
    }

    /**
     * Start and end codes share one label, and any other code returns null.
     */
    private String getTypeName(int type) {
        switch (type) {
            case 1:
            case 2:
                return "Activity";
            case 3:
            case 4:
                return "Fragment";
            case 5:
                return "Click";
        }
        return null;
    }

    /**
     * The simple class name of the context is the key that pairs this start with activityEnd.
     */
    public void activityStart(Context context) {
        AnalyzeData data = new AnalyzeData();
        data.setType(1);
        data.setName(context.getClass().getSimpleName());
        data.setTime(System.currentTimeMillis());
        queue.add(data);
    }

    public void activityEnd(Context context) {
        AnalyzeData data = new AnalyzeData();
        data.setType(2);
        data.setName(context.getClass().getSimpleName());
        data.setTime(System.currentTimeMillis());
        queue.add(data);
    }

    /**
     * The given name is the key that fragmentEnd must repeat to pair with this start.
     */
    public void fragmentStart(String name) {
        AnalyzeData data = new AnalyzeData();
        data.setType(3);
        data.setName(name);
        data.setTime(System.currentTimeMillis());
        queue.add(data);
    }

    public void fragmentEnd(String name) {
        AnalyzeData data = new AnalyzeData();
        data.setType(4);
        data.setName(name);
        data.setTime(System.currentTimeMillis());
        queue.add(data);
    }

    /**
     * Clicks are the only events that carry params.
     */
    public void click(String name, String params) {
        AnalyzeData data = new AnalyzeData();
        data.setType(5);
        data.setName(name);
        data.setTime(System.currentTimeMillis());
        data.setParams(params);
        queue.add(data);
    }
}
