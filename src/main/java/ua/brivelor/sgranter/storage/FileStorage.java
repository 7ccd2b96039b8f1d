/*
 * Keeps per-player grant counts in memory, keyed by lower-cased nickname, and mirrors them to
 * grant-storage.json in the plugin data folder. Entries are read once, at construction. Every
 * increment or delete updates the map and then rewrites the whole collection asynchronously.
 */
package ua.brivelor.sgranter.storage;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import ua.brivelor.sgranter.manager.GranterManager;
import ua.brivelor.sgranter.utils.JsonData;

public class FileStorage {

	private final Object lock = new Object[0];
	private final JsonData jsonData;
	private final Map<String, GrantData> grantsData = new ConcurrentHashMap<>();

	public FileStorage(GranterManager granterManager) {
		File pluginDataFolder = granterManager.getPlugin().getDataFolder();

		this.jsonData = new JsonData(new File(pluginDataFolder, "grant-storage.json"));
		// A missing or empty file reports a length of 0, so storage starts empty instead of trying
		// to parse nothing.
		if(this.jsonData.getFile().length() > 0) {
			Collection<GrantData> dataCollection = this.jsonData.readAll(new TypeToken<Collection<GrantData>>() {});
			dataCollection.forEach((grantData) -> this.grantsData.put(grantData.getNickName(), grantData));
		}
	}

	public void save() {
		// The lock covers only submitting the task. The write itself runs later on the common
		// pool, and any failure is printed and then dropped.
		synchronized (this.lock) {
			CompletableFuture.runAsync(() ->
					this.jsonData.write(this.grantsData.values(), true))
					.exceptionally((throwable -> {
						throwable.printStackTrace();
						return null;
					}));
		}
	}

	public int getGrantCount(String nickName, String groupId) {
		GrantData grantData = this.grantsData.get(nickName.toLowerCase());
		if(grantData == null) return 0;
		return grantData.getGrantCount(groupId);
	}

	public void incrementData(String nickName, String groupId) {
		String nickLC = nickName.toLowerCase();
		String groupIdLC = groupId.toLowerCase();
		if(this.grantsData.containsKey(nickLC)) {
			this.grantsData.get(nickLC).incrementGrantData(groupIdLC);
			save();
			return;
		}
		// GrantData lower-cases the nickname itself, so calling incrementData("Steve", "VIP")
		// twice leaves key "steve" with a "vip" count of 2.
		GrantData data = new GrantData(nickName);
		data.incrementGrantData(groupIdLC);
		this.grantsData.put(nickLC, data);
		save();
	}

	public void deleteData(String nickName) {
		this.grantsData.remove(nickName.toLowerCase());
		save();
	}


}
