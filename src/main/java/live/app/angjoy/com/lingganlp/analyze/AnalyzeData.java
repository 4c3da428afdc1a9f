package live.app.angjoy.com.lingganlp.analyze;

import android.database.Cursor;

/**
 * One analytics record: a row of the "analyzes" table (id, type, name, params, created) plus the
 * stay time worked out when a start is paired with its end.
 */
public class AnalyzeData {
    private int id;
    private int type;
    private String name;
    private String params;
    private long time;
    private long stayTime;

    public AnalyzeData() {
    }

    public AnalyzeData(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        params = cursor.getString(cursor.getColumnIndex("params"));
        time = cursor.getLong(cursor.getColumnIndex("created"));
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
