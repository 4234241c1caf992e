/*
 * Singleton front for history records: init creates it once, and getInstance throws before init.
 * Queries pass straight to HistoryDao. saveHistory fills in a missing time before inserting.
 * hasHistory and getLatestHistory both request at most one entry for the item.
 */
package com.dalbenex.apiservice;

import android.content.Context;

import com.dalbenex.apiservice.dao.DatabaseHolder;
import com.dalbenex.apiservice.dao.HistoryDao;

import java.util.List;

public class HistoryService {
	private final Context context;
	private final HistoryDao historyDao;
	private final DatabaseHolder databaseHolder;
	private static HistoryService instance = null;

	private HistoryService(Context context) {
		this.context = context;
		this.historyDao = new HistoryDao(context);
		this.databaseHolder = new DatabaseHolder(context);
	}

	public static HistoryService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			// Later init calls keep this first instance and its context.
			instance  = new HistoryService(context);
		}
	}

	public int getTotalHealthPoints(History.TimeRange range) {
		return historyDao.getTotalHealthPoints(range);
	}
	
	public List<History> getHistoryPage(int pageSize) {
		return historyDao.getRecentHistory(pageSize);
	}
	
	public List<History> getHistoryByType(AppItem.Type type) {
		return historyDao.getLatestHistoryByType(type);
	}
	
	public List<History> getHistoryForItem(AppItem item, int limit) {
		return historyDao.getHistoryForItem(item, limit);
	}

	public void saveHistory(History entry) {
		if (entry.getTime() == 0) { // assume test/training is just finished
			// Milliseconds divided by 1000 and truncated, so 5,500 ms becomes 5 seconds.
			entry.setTime((int) (System.currentTimeMillis() / 1000));
		}
		historyDao.insertHistory(entry);
	}

	public boolean hasHistory(AppItem item) {
		List<History> list = historyDao.getHistoryForItem(item, 1);
		// A null list and an empty list both count as no history.
		return list != null && !list.isEmpty();
	}

	/**
	 * Get the last history for an item.
	 * @param item
	 * @return the latest history or null if the item has no history
	 */
	public History getLatestHistory(AppItem item) {
		List<History> list = historyDao.getHistoryForItem(item, 1);
		// Returns whichever entry the DAO puts first, or null when it gives none.
		return list != null && !list.isEmpty()? list.get(0) : null;
	}
	
	public int getLastLevel(AppItem item) {
		return historyDao.getLastLevel(item);
	}
	
}
