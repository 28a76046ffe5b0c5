/*
 * Checks the device id that StorePay.udidUser derives: 32 lower-case hex digits, cached in
 * InnerLanviFen under UUID. On mounted external storage the id is mirrored to uuid.data and
 * preferred from there over a fresh derivation. An invalid cached value is replaced. The last test
 * covers LanviFen's put, read and remove.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import lanvifen.InnerLanviFen;
import lanvifen.LanviFen;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class DeviceIdTest extends GameTestBase {

    @Test
    public void deviceIdIsAnMd5KeptInPreferences() {
        // Clearing the cached id first makes udidUser derive one instead of returning a value left
        // by another test.
        InnerLanviFen.getInstance(activity).remove(InnerLanviFen.UUID);
        String id = StorePay.udidUser();
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, InnerLanviFen.getInstance(activity).getString(InnerLanviFen.UUID, null));
        assertEquals(id, StorePay.udidUser());
    }

    @Test
    public void deviceIdIsWrittenToAndReadBackFromExternalStorage() {
        // Mounting external storage lets udidUser write uuid.data in the store directory and read
        // it back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InnerLanviFen.getInstance(activity).remove(InnerLanviFen.UUID);
        String id = StorePay.udidUser();
        assertEquals(id, OnlyUUID.file2String(new File(OnlyUUID.getStoreDir() + "uuid.data")));

        // a changed device would give another id, but the stored one is read back and kept again
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        InnerLanviFen.getInstance(activity).remove(InnerLanviFen.UUID);
        assertEquals(id, StorePay.udidUser());
        assertEquals(id, InnerLanviFen.getInstance(activity).getString(InnerLanviFen.UUID, null));
    }

    @Test
    public void invalidStoredIdIsDroppedAndReplaced() {
        // The slash and the length break the 32-hex-digit form, so udidUser must discard this
        // value and store a new id.
        InnerLanviFen.getInstance(activity).putString(InnerLanviFen.UUID, "not/valid");
        String id = StorePay.udidUser();
        assertNotEquals("not/valid", id);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, InnerLanviFen.getInstance(activity).getString(InnerLanviFen.UUID, null));
    }

    @Test
    public void settingsStorePutsReadsAndRemoves() {
        // With a default of none, the read after remove proves the key is gone, not just emptied.
        LanviFen.getInstance().putString(LanviFen.COMMENT_SORT_LIST, "hot");
        assertEquals("hot", LanviFen.getInstance().getString(LanviFen.COMMENT_SORT_LIST, "none"));
        LanviFen.getInstance().remove(LanviFen.COMMENT_SORT_LIST);
        assertEquals("none", LanviFen.getInstance().getString(LanviFen.COMMENT_SORT_LIST, "none"));
    }
}
