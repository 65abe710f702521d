/*
 * Prepares the game before engine start, run on a background thread. run fetches a JSON config,
 * then either hands off to the activity's setLoaderUrl or downloads and unpacks a game zip. The
 * zip is saved under the app files directory and extracted into a game folder beneath it. After
 * that, run stores update_url on the activity and calls laterInitGameEngine on the UI thread. Each
 * failure shows a tip through the activity and ends run early. unzip and unzipEntry report failure
 * through the shared isUnZipFail flag instead of throwing.
 */
package com.brivinix.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/** 热更新 **/
public class HotUpdate implements Runnable {
	/**
	 * When true, run downloads the zip even if a file with that name is already saved.
	 */
	private boolean m_bIsForce = false;
	private String jsonUrl = "";
	private String saveRootPath = "";
	private String gameRootPath = "";
	private String saveFilePath = "";
	private String gameZipName = "";
	/**
	 * Set by unzip or unzipEntry on any failure; unzip stops at the first failing entry, and run
	 * then skips engine init.
	 */
	private boolean isUnZipFail = false;

	public HotUpdate(String jsonUrl, boolean forceUpdate) {
		ResUtils.debug("HotUpdate:" + jsonUrl);
		this.jsonUrl = jsonUrl;
		this.m_bIsForce = forceUpdate;
		saveRootPath = dfh3Activity.getContext().getApplicationContext()
				.getFilesDir().getAbsolutePath();
		gameRootPath = saveRootPath + "/egret/local/game";
	}

	private String androidPath(String path) {
		// Turns backslash separators in entry names into slashes, so "res\a.png" lands in a res
		// subfolder.
		return path.replace('\\', '/');
	}

	/**
	 * Creates the directory and any missing parents; a failed mkdirs throws, which unzipEntry
	 * treats as an unzip failure.
	 */
	private void makeRoot(File file) throws Exception {
		if (!file.exists()) {
			if (!file.mkdirs()) {
				throw new Exception("");
			}
		}
	}

	/**
	 * Returns the bytes written for one entry: 0 for a directory, and whatever was copied before a
	 * failure.
	 */
	private int unzipEntry(ZipFile zipFile, ZipEntry entry) {
		int bytesCopied = 0;
		try {
			File newFile = new File(gameRootPath, androidPath(entry.getName()));

			// 条目路径不得超出游戏目录
			String rootPath = new File(gameRootPath).getCanonicalPath();
			String targetPath = newFile.getCanonicalPath();
			// Appending the separator stops a sibling such as ".../gameX" from passing as inside
			// ".../game".
			if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
				throw new Exception("");
			}

			if (entry.isDirectory()) {
				makeRoot(newFile);
				return 0;
			} else {
				// Creates the file's parent folder, since a file entry may come before, or
				// without, its own directory entry.
				makeRoot(newFile.getParentFile());
			}

			try (InputStream in = zipFile.getInputStream(entry);
					FileOutputStream out = new FileOutputStream(newFile)) {
				int bytesRead;
				byte[] buffer = new byte[4096];
				while ((bytesRead = in.read(buffer, 0, 4096)) != -1) {
					out.write(buffer, 0, bytesRead);
					bytesCopied += bytesRead;
				}
			}
		} catch (Exception e) {
			// Flags the failure instead of throwing, so unzip can end its loop after this entry.
			isUnZipFail = true;
			dfh3Activity.getContext().showNetworkTip("游戏包解压失败，点确定重新加载游戏！",
					true);
		}
		return bytesCopied;
	}

	// 使用系统更新
	private void useSystemUpdate(final int mode) {
		ResUtils.debug("useSystemUpdate:" + mode);
		// setLoaderUrl is posted to the UI thread because run executes on a background thread.
		dfh3Activity.getContext().runOnUiThread(new Runnable() {
			public void run() {
				dfh3Activity.getContext().setLoaderUrl(mode);
			}
		});
	}

	/** 获得json字符串 **/
	public String getGameJson() {
		// Returns the response body, or "" on a non-200 status or any exception; run treats "" as
		// a reason to stop. Each byte read becomes one char.
		String str = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(jsonUrl);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ResUtils.debug("请求服务器端成功");
				HttpEntity entity = response.getEntity();
				try (InputStream input = entity.getContent()) {
					int data = input.read();
					while (data != -1) {
						str += (char) data;
						data = input.read();
					}
				}
			} else {
				dfh3Activity.getContext().showNetworkTip("连接服务器失败！",
						false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dfh3Activity.getContext().showNetworkTip(
					"网络连接失败，请检查网络设置！", false);
		}
		return str;
	}

	/**
	 * 获取zip包
	 */
	public boolean getGameZip(String url) {
		// Writes to saveFilePath, which run must set before calling this.
		HttpURLConnection conn = null;
        try {
            ResUtils.debug("请求zip包");
            conn = (HttpURLConnection)
                    new URL(url).openConnection();
            conn.setConnectTimeout(1000 * 30);
            conn.setReadTimeout(1000 * 30);
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            int contentLength = conn.getContentLength();
            byte[] buffer = new byte[1024 * 8];
            File file = new File(saveFilePath);
            try (InputStream is = conn.getInputStream();
                    FileOutputStream output = new FileOutputStream(file)) {
                int downLoadFileSize = 0;
                int length;
                while ((length = is.read(buffer)) > 0) {
                    downLoadFileSize = downLoadFileSize + length;
                    output.write(buffer, 0, length);
                    // Reports progress after each 8 KB chunk as bytes so far against the content
                    // length, which is -1 when the server sends none.
                    dfh3Activity.getContext().setLoadProgress(downLoadFileSize, contentLength);
                }
            }
            return true;
        } catch (Exception ex) {
        	dfh3Activity.getContext().showNetworkTip("下载游戏包失败，点确定重新加载游戏！",
					false);
        	return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
	}

	@Override
	public void run() {
		// 第一步 获取游戏json信息
		String jsonStr = this.getGameJson();
		int isCloseSelf = 0;
		// ------------1:关闭自住更新 执行安卓更新
		// ------------0:不关闭自主更新 执行资源更新
		int mode = 1;
		String _loaderUrl = "";
		String _updateUrl = "";
		if (jsonStr.equals("")) {
			return;
		}
		try {
			// 去掉特殊符号
			int index = jsonStr.indexOf("{");
			// Skips any characters before the first "{"; with none, indexOf gives -1, substring
			// throws, and the catch ends run.
			String jsonInfo = jsonStr.substring(index);
			ResUtils.debug("index:" + index);
			ResUtils.debug("jsonInfo:" + jsonInfo);
			JSONObject json = new JSONObject(jsonInfo);
			// code_url and update_url are required, and getString throws without them; closeSelf,
			// mode and CheckSecond keep their defaults when absent.
			_loaderUrl = json.getString("code_url");
			_updateUrl = json.getString("update_url");
			if (json.has("closeSelf")) {
				isCloseSelf = json.getInt("closeSelf");
			}
			if (json.has("mode")) {
				mode = json.getInt("mode");
			}
			if (json.has("CheckSecond")) {
				dfh3Activity.getContext().CheckSecond = json
						.getInt("CheckSecond");
			}
			ResUtils.debug("=====_loaderUrl:" + _loaderUrl);
			ResUtils.debug("=====_updateUrl:" + _updateUrl);
			ResUtils.debug("=====isCloseSelf:" + isCloseSelf);
		} catch (Exception ex) {
			dfh3Activity.getContext().showNetworkTip("解析配置失败！",
					false);
			return;
		}
		if (isCloseSelf == 1) {
			// 如果为1不执行资源更新 执行系统更新
			this.useSystemUpdate(mode);
			return;
		}
		// 判断zip包是否下载过
		// 第二步 获取zip 解压
		gameZipName = _loaderUrl.substring(_loaderUrl.lastIndexOf("/"));
		ResUtils.debug("gameZipName:" + gameZipName);
		saveFilePath = saveRootPath + gameZipName;
		// A saved zip is reused by file name alone unless m_bIsForce is set.
		boolean isExist = new File(saveFilePath).exists();
		if (!isExist || m_bIsForce) {// 不存在
			isExist = getGameZip(_loaderUrl);
			if (!isExist) {
				ResUtils.debug("我擦，游戏包下载失败");
				return;
			}
		} else {
			ResUtils.debug("zip已存在");
		}
		ResUtils.debug("saveFilePath:" + saveFilePath);
		ResUtils.debug("gameRootPath:" + gameRootPath);
		this.unzip(saveFilePath);
		if (isUnZipFail) {
			return;
		}
		// Clears loaderUrl and stores updateUrl before the engine is initialised on the UI thread.
		dfh3Activity.getContext().loaderUrl = "";
		dfh3Activity.getContext().updateUrl = _updateUrl;
		dfh3Activity.getContext().runOnUiThread(new Runnable() {
			public void run() {
				dfh3Activity.getContext().laterInitGameEngine();
			}
		});
	}

	/**
	 * Opens the archive and extracts entries in archive order. An error opening or listing it sets
	 * the same failure flag as a bad entry.
	 */
	public void unzip(String zipPath) {
		try (ZipFile zipFile = new ZipFile(zipPath)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			long size = 0;
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				size += entry.getSize();
			}
			entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				unzipEntry(zipFile, entry);
				if (isUnZipFail) {
					break;
				}
			}
		} catch (Exception e) {
			isUnZipFail = true;
			dfh3Activity.getContext().showNetworkTip("游戏包解压失败，点确定重新加载游戏",
					true);
		}
	}

}
