/*
 * Integer codes used by the interface layer: the success result code compared against login
 * responses, where a collected item came from, switch states, network kind and one more pair, each
 * numbered from 1.
 */
package live.app.angjoy.com.lingganlp.i;

public class InterFaceConstant {

	/**
	 * 返回码
	 */
	public static final int  RESULT_OK = 1;

	/**
	 * 收藏数据来源
	 */
	/*下载*/
	public static final int SOURCE_ID_DOWNLOAD = 1;
	/*本地*/
	public static final int SOURCE_ID_LOACAL = 2;
	/*图库*/
	public static final int SOURCE_ID_PHOTO = 3;

	/**
	 * 开关
	 */
	/*开*/
	public static final int STATUS_OPEN = 1;
	/*关*/
	public static final int STATUS_CLOSE = 2;

	/**
	 * 网络环境
	 */
	/*wifi*/
	public static final int NET_WORK_TYPE_WIFI = 1;
	/*非wifi*/
	public static final int NET_WORK_TYPE_NO_WIFI = 2;

	public static final int SING_TYPE_GOING = 1;
	public static final int SING_TYPE_INCOMMING = 2;

}
