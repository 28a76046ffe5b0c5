/*
 * Holds one shared BaseLanviFen store under the name in SP_NAME, along with string keys for
 * entries kept in it.
 */
package lanvifen;

import android.content.Context;

public class InnerLanviFen extends BaseLanviFen {

	private static final String SP_NAME = "common_ps";

    public static final String UUID = "uuid";

    public static final String UUID_RANDOM = "uuid_random";

    public static final String SETTING_DOWNLOAD_DIRECTORY = "setting_download_directory";

    // Key
    public static final String VALUE_UID_KEY = "uid";
    
	private InnerLanviFen(Context context) {
		super(context, SP_NAME);
	}

	private static InnerLanviFen instance;

	/**
	 * Only the first call's context is used to build the store. Later calls return that same
	 * object and ignore their argument.
	 */
	public static InnerLanviFen getInstance(Context context) {
		if (instance == null) {
			synchronized (InnerLanviFen.class) {
				if (instance == null) {
					instance = new InnerLanviFen(context);
				}
			}
		}
		return instance;
	}
}
