/*
 * Gives each install a stable device identifier that survives repeated calls. getLocalUUID first
 * asks getUUIDFromFile, which checks the InnerLanviFen key-value store under getSpKey and then a
 * file under the public Downloads directory. A valid file value is copied back into the store.
 * When neither source has a usable value, a new one is built from the Android ID, MAC address,
 * model and manufacturer, hashed with StringUtils.calcMd5, and written to both places. Values are
 * reused only if they pass validFileContent, and external storage is touched only while it is
 * mounted.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import lanvifen.InnerLanviFen;

public class OnlyUUID {
    public static String getLocalUUID(Context mContext) {
        String uuid = getUUIDFromFile(mContext);//首先先去读取文件存储的uuid,如果有则使用它
        // getUUIDFromFile returns either null or a non-empty validated value, so this branch runs
        // only when nothing usable was stored.
        if (uuid == null || uuid.length() == 0) {
            // imie is always empty, so it adds nothing to the concatenation below.
            String imie = "";
            String androidID = CommonUtils.getAndroidID(mContext);
            String macAddr = getLocalMacAddress(mContext);
            String buildInfo = getLocalModel();
            String manufacturerInfo = getLocalManufacturer();
            // Parts are joined with no separator. For example, Android ID "abc", an empty MAC,
            // model "X1" and manufacturer "Acme" give "abcX1Acme".
            uuid = (imie + androidID + macAddr + buildInfo + manufacturerInfo).trim();
            // The random seed is used only when every part is empty. getRandomString caches it, so
            // the same seed returns until the store is cleared.
            if (uuid.equals("")) {
                uuid = getRandomString(mContext, 16);
            }
            // The value is later read back through validFileContent, so calcMd5's output must use
            // only letters, digits, '_', '=' or '-' to be reused.
            uuid = StringUtils.calcMd5(uuid);
            // The file is written only when storage is mounted and no file exists yet, so an
            // existing file is never replaced here.
            storeUUIDToFile(uuid);
            String key = getSpKey();
            InnerLanviFen.getInstance(mContext).putString(key, uuid);
        }
        return uuid;
    }


    private static String getLocalModel() {
        String model = Build.MODEL;
        // A null model becomes "", so the concatenation never contains the text "null".
        return model == null ? "" : model;
    }


    private static String getLocalManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer;
    }


    private static String getRandomString(Context mContext, int length) {
        // The seed is kept under UUID_RANDOM, so it is generated at most once while that entry
        // survives.
        String randomStr =  InnerLanviFen.getInstance(mContext).getString(InnerLanviFen.UUID_RANDOM, null);
        if(randomStr == null){
            // There are 62 characters, and each of the length positions is picked uniformly with
            // nextInt(len).
            String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";   
            StringBuffer sb = new StringBuffer(); 
            Random random = new Random();   
            int len = base.length();
            for (int i = 0; i < length; i++) {   
                sb.append(base.charAt(random.nextInt(len)));   
            }
            randomStr =  sb.toString();
			InnerLanviFen.getInstance(mContext).putString(InnerLanviFen.UUID_RANDOM,randomStr);
		}
		return randomStr;
    }
	
    private static void storeUUIDToFile(String uuid) {
        if (uuid == null || uuid.equals("")) {
			return ;
		}
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) { // 外部存储已挂载时才写文件
	        String uuidPath = getStoreDir();
	        String fileName = getStoreFileName();
	        File old = new File(uuidPath + fileName);
	        if (!old.exists()) {
				string2File(uuid, uuidPath, fileName);
	        }
		}
    }
	
    private static String getUUIDFromFile(Context mContext) {
        String spData = null;
		InnerLanviFen helper = InnerLanviFen.getInstance(mContext);
		String spKey = getSpKey();
		spData = helper.getString(spKey, null);
		// The literal "NULL" is treated as absent, just like null or empty.
		if (!TextUtils.isEmpty(spData) && !"NULL".equals(spData)) {
			if (!validFileContent(spData)) {
				// An invalid stored value is removed so it is not read again, and the lookup falls
				// through to the file.
				helper.remove(spKey);
				spData = null;
				Log.e("data", "data is invalid from sp !!!");
			} else {
				return spData;
			}
		}
        String fileData = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) { // 外部存储已挂载时才读文件
	        String storeDirPath = getStoreDir();
	        String uuidFileName = getStoreFileName();
	        File uuidFile = new File(storeDirPath + uuidFileName);
	        if (uuidFile.exists()) {
				fileData = file2String(uuidFile);
	        }
		}
		if (!TextUtils.isEmpty(fileData) && !TextUtils.equals("NULL", fileData)) {
			if (!validFileContent(fileData)) {
				// Invalid file content is only logged. The file stays as it is, and the method
				// returns null.
				Log.e("data", "data is invalid from file !!!");
			} else {
				String key = getSpKey();
				// Copying the file value into the store lets later calls return before touching
				// external storage.
				helper.putString(key, fileData);
				return fileData;
			}
		}
		return null;
    }


    /**
     * @return 返回存储的文件名称
     */
    private static String getStoreFileName() {
        return "uuid.data";
    }

    public static String getSpKey() {
        return InnerLanviFen.UUID;
    }
	
	public static boolean validFileContent(String data) {
		if (TextUtils.isEmpty(data)) {
			return false;
		}
		// Pattern.matches needs the whole string to match, so "ab cd" fails because of the space.
		String req = "[0-9A-Za-z_\\=\\-]+";
		return Pattern.matches(req, data);
	}

	
	/**
	 * Any existing file is deleted and created again. On IOException the partly written file is
	 * removed.
	 */
	public static void string2File(String res,String filePath,String fileName){
		BufferedWriter bw = null;
		File distFile = null;
	    try {
	    	distFile = new File(filePath+fileName);
	    	if (distFile.exists()) {
	    		distFile.delete();
			}
	    	distFile.createNewFile();
	        bw= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(distFile), "utf-8"));
	        bw.write(res);
	        bw.flush();
	    } catch (IOException e) {
	    	e.printStackTrace();
	        if (distFile != null && distFile.exists()) {
				distFile.delete();
			}
	    } finally {
	        try {
	            if (bw != null) {
	            	bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * Lines are joined with their line breaks dropped, so "abc\n" reads back as "abc". The result
	 * is "" for an empty file and null on any exception.
	 */
	public static String file2String(File file) {
		String res = null;
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
			StringBuilder sb = new StringBuilder(48);
			String line = null;
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			res = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
				}
			}
		}
		return res;
	}
	
	public static String getStoreDir() {
		// The directory is created on demand. The result of mkdirs is ignored, so a failed
		// creation shows up only when the file is written.
		String path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Global.PACKAGE_NAME+ "/UUID/";
		File file = new File(path);
		if(!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
	
	public static String getLocalMacAddress(Context context) {
		String _macAddr = null;
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		StringBuffer buf = new StringBuffer();
		try {
			// Tries eth1 first, then wlan0, and falls back to WifiInfo when neither interface
			// exists.
			NetworkInterface networkInterface = NetworkInterface
					.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface == null) {
				_macAddr = info.getMacAddress();
			} else {
				byte[] addr = networkInterface.getHardwareAddress();
				// A null address array throws here, and the catch turns that into the WifiInfo
				// fallback.
				for (byte b : addr) {
					// Each byte becomes two uppercase hex digits plus a colon, and the trailing
					// colon is cut off. Bytes 0x0A, 0xFF give "0A:FF", which is returned as
					// "0a:ff".
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				_macAddr = buf.toString();
			}
		} catch (Exception e) {
			_macAddr = info.getMacAddress();
		}

		if (TextUtils.isEmpty(_macAddr)) {
			_macAddr = "";
		}
		// Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
		return _macAddr.toLowerCase(Locale.ENGLISH);
	}
}
