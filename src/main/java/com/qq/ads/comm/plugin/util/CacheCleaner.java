/*
 * Keeps the SDK's cache directories under a configured size. clean sums the sizes of the three
 * directories from getCacheDirs and, once the total reaches the limit, asks cleanFiles to free the
 * excess. cleanFiles walks the directories in list order with deleteFilesRecursive. That method
 * deletes only entries older than the expiry time, oldest first, stops once the requested bytes
 * are freed, and removes directories that end up empty. The limit and expiry come from the SDK
 * config, defaulting to 500 MB and 72 hours.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

	public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 10);

	public List<File> getCacheDirs() {
		List<File> dirs = new ArrayList<>();
		dirs.add(CacheDirs.getMetaCacheDir());
		dirs.add(CacheDirs.getBaseCacheSubDir());
		dirs.add(CacheDirs.getPluginCacheDir());
		return dirs;
	}

	public long getTotalSize(List<File> dirs) {
		long ret = 0;
		if (dirs != null) {
			if (!dirs.isEmpty()) {
				for (File dir : dirs) {
					ret += CacheDirs.directorySize(dir);
				}
			}
		}
		return ret;
	}

	public long getCacheSize() {
		return getTotalSize(getCacheDirs());
	}

	public int getCacheExpireHours() {
		// Defaults to 72 when the config has no value.
		return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 196), 72);
	}

	public long getMaxCacheBytes() {
		int sizeMB = SdkContext.getInstance().getConfig()
				.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 57), 500);
		// The long multipliers keep the product from overflowing int; the default 500 gives
		// 524,288,000 bytes.
		return sizeMB * 1024L * 1024L;
	}

	public long getExpireTimestamp() {
		// Example: with the 72-hour default the cut-off is now minus 259,200,000 ms.
		return System.currentTimeMillis() - (getCacheExpireHours() * 60 * 60 * 1000);
	}

	// True when the cache has reached the limit and needs cleaning
	public boolean shouldClean(long totalSize, long maxSize) {
		// A non-positive limit turns cleaning off instead of treating every byte as excess.
		if (maxSize <= 0) {
			Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 221),
					new Object[] { maxSize });
			return false;
		}
		return totalSize >= maxSize;
	}

	public Comparator<File> getModifiedTimeComparator() {
		return new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				long t1 = o1.lastModified();
				long t2 = o2.lastModified();
				// Ascending by last-modified time, so sorting puts the oldest entries first.
				return t1 < t2 ? -1 : t1 == t2 ? 0 : 1;
			}
		};
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Returns the bytes freed by deleting files; removing empty directories adds nothing. The
	 * expiry filter applies to subdirectories too, so a recently modified directory is skipped
	 * with all its contents. Each recursive call gets only the budget still left.
	 */
	public long deleteFilesRecursive(File file, long sizeToClean,
			FileFilter expireFilter, Comparator<File> comparator) {
		long ret = 0L;
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				if (file.listFiles().length == 0) {
					Logger2.debug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 86)
							+ file.getAbsolutePath());
					file.delete();
				} else {
					File[] files = file.listFiles(expireFilter);
					// listFiles returns null when the directory cannot be read.
					if (files == null) {
						return ret;
					}
					// Oldest files are deleted first
					Arrays.sort(files, comparator);
					for (File child : files) {
						// Whole files are deleted, so the last one can push the total past
						// sizeToClean.
						if (ret >= sizeToClean) {
							break;
						}
						ret += deleteFilesRecursive(child, sizeToClean - ret, expireFilter,
								comparator);
					}
					if (file.listFiles().length == 0) {
						Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 65)
								+ file.getAbsolutePath());
						file.delete();
					}
				}
			} else if (file.isFile()) {
				// The size is read before deleting, since a deleted file reports length 0, and it
				// is counted only if the delete succeeds.
				long fileSize = 0L;
				try {
					fileSize = file.length();
					if (file.delete()) {
						Logger2.debug(TAG,
								Base64DecryptUtils.decrypt(new byte[]{}, 87)
										+ file.getAbsolutePath());
						ret = fileSize;
					}
				} catch (Exception e) {
					Logger2.debug(getTag(),
							Base64DecryptUtils.decrypt(new byte[]{}, 70)
									+ file.getAbsolutePath(), e);
				}
			}
		}
		return ret;
	}

	public void cleanFiles(List<File> dirs, long sizeToClean) {
		if (dirs != null) {
			if (!dirs.isEmpty()) {
				if (sizeToClean > 0) {
					Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 14)
							+ SizeFormatter.formatMegabytes(sizeToClean));
					final long expireTime = getExpireTimestamp();
					final int expireHours = getCacheExpireHours();
					Comparator<File> comparator = getModifiedTimeComparator();
					// Only files older than the expiry time are accepted
					FileFilter expireFilter = new FileFilter() {
						@Override
						public boolean accept(File pathname) {
							boolean expired = pathname.lastModified() < expireTime;
							if (!expired) {
								Logger2.debug(getTag(),
										Base64DecryptUtils.decrypt(new byte[]{}, 128)
												+ expireHours
												+ HexDecryptUtils.decrypt(new byte[]{}, 186)
												+ pathname.getAbsolutePath());
							}
							return expired;
						}
					};
					long left = sizeToClean;
					long cleaned = 0L;
					// Stops once the bytes freed reach the requested amount.
					for (File dir : dirs) {
						if (cleaned >= left) {
							break;
						}
						long delFileSize = deleteFilesRecursive(dir, left,
								expireFilter, comparator);
						cleaned += delFileSize;
					}
					Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 1),
							new Object[] { SizeFormatter
									.formatMegabytes(cleaned) });
				}
			}
		}
	}

	public void clean() {
		Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 125));
		// Any exception while measuring or cleaning is logged and swallowed, so callers never see
		// it.
		try {
			List<File> dirs = getCacheDirs();
			long totalSize = getTotalSize(dirs);
			long maxCacheBytes = getMaxCacheBytes();
			if (shouldClean(totalSize, maxCacheBytes)) {
				// Example: 600 MB in the cache with a 500 MB limit asks for 104,857,600 bytes to
				// be freed.
				long sizeToClean = totalSize - maxCacheBytes;
				cleanFiles(dirs, sizeToClean);
			} else {
				Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 154),
						new Object[] {SizeFormatter.formatMegabytes(totalSize),
										SizeFormatter.formatMegabytes(maxCacheBytes) });
			}
		} catch (Exception e) {
			Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 236), e);
		}
	}
}
