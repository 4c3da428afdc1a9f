/*
 * Process-wide static state and integer action codes shared between screens. The codes tag which
 * kind of return or jump took place. The mutable fields carry a friend name, a list of friend
 * names, a search key, a preview marker and a topic list from one screen to the next.
 */
package live.app.angjoy.com.lingganlp.constant;

import java.util.ArrayList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.SingData;

public class Mode {

    public static String tempForSetRingFriendName;//跳转进入设置好友铃声模式记录好友名字
    public static List<String> friendNameForSetList = new ArrayList<String>();//记录好友名字集合


    public static final int ACT_GO_BACK = 0;//回退类型，返回
    public static final int ACT_GO_APP_CHECK_VIDEO = 17;
    public static final int ACT_GO_APP_FEIEND_FOR_SET = 30;//设置为某个好友的铃声
    public static final int ACT_UPDATE_ADAPTER = 29;//设置好友数 进行了修改
    public static final int ACT_GO_APP_RING_FOR_SET = 32;//设置为某个好友的铃声
    public static final int ACT_GO_APP_PREVIEW = 33;//预览
    public static final int ACT_DELETE_RING = 34;
    public static final int ACT_DELETE_FRIEND_SET = 35;//编辑好友时 对该好友的视频进行了删除
    /**
     * Starts as an empty string, not null.
     */
    public static String tempSearchKey = "";
    public static int LastEnterPreview;

    /**
     * Null until some caller assigns a list.
     */
    public static List<SingData> tempTopicList;

}
