/*
 * Holds one player's grant counts per group id. Both the nickname and the group ids are stored
 * lower-cased, so lookups ignore case.
 */
package ua.brivelor.sgranter.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GrantData {
	private final String nickName;
	private final Map<String, Integer> grantsData = new ConcurrentHashMap<>();

	public GrantData(String nickName) {
		this.nickName = nickName.toLowerCase();
	}

	public void incrementGrantData(String groupId) {
		String idLC = groupId.toLowerCase();
		if(this.grantsData.containsKey(idLC)) {
			int count = this.grantsData.get(idLC);
			this.grantsData.put(idLC, count + 1);
			return;
		}
		// The first grant for a group starts at 1, and a group with no entry reads as 0 in
		// getGrantCount.
		this.grantsData.put(idLC, 1);
	}

	public int getGrantCount(String groupId) {
		Integer count = this.grantsData.get(groupId.toLowerCase());
		return count == null ? 0 : count;
	}

	public String getNickName() {
		return this.nickName;
	}
}
