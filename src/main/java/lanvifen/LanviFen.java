/*
 * Declares string keys for player and network timeout, comment sort list and cellular autoplay
 * settings. It also exposes one shared BaseLanviFen store under SP_NAME through getInstance. The
 * store takes its context from Global, so callers never pass one.
 */
package lanvifen;

import org.cocos2dx.javascript.Global;

public class LanviFen extends BaseLanviFen {

    private static final String SP_NAME = "ps_reyabbq";

    // 播放器超时设置
    public static final String PLAYER_TIME_OUT_WIFI = "video_view_out_wifi";
    public static final String PLAYER_TIME_OUT_3G = "video_view_time_out_3g";

    public static final String TIME_OUT_WIFI_CONNECT = "time_out_wifi_connect";
    public static final String TIME_OUT_WIFI_READ = "time_out_wifi_read";
    public static final String TIME_OUT_3G_CONNECT = "time_out_3g_connect";
    public static final String TIME_OUT_3G_READ = "time_out_3g_read";

    public static final String COMMENT_SORT_LIST = "comment_sort_list";

    public static final String SETTING_AUTO_PLAY_CELLULAR_NETWORK = "autoPlayOnCellularNetwork";

    private LanviFen() {
        // The context comes from Global.getGlobalContext(), so that context must exist before the
        // first getInstance call.
        super(Global.getGlobalContext(), SP_NAME);
    }

    public static LanviFen getInstance() {
        if (SingleHolder.instance == null) {
            synchronized (LanviFen.class) {
                if (SingleHolder.instance == null) {
                    SingleHolder.instance = new LanviFen();
                }
            }
        }
        // Reading SingleHolder.instance first loads the holder class, and its initializer builds
        // the store at that moment.
        return SingleHolder.instance;
    }

    /**
     * Holder whose static initializer creates the store when the holder is first read.
     */
    private static class SingleHolder {
        static LanviFen instance = new LanviFen();
    }
}
