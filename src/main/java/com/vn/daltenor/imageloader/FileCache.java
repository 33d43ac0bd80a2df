package com.vn.daltenor.imageloader;

import com.vn.daltenor.iinterface.ICache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk cache of downloaded images: one file per key (url) in the storage directory, named by a
 * hash of the key.
 */
public class FileCache implements ICache<File> {
    private final File storage;

    public FileCache(File storage) {
        this.storage = storage;
        // mkdirs also creates any missing parent directories.
        if (storage != null && !storage.exists()) {
            storage.mkdirs();
        }
    }

    public File getStorage() {
        return storage;
    }

    /**
     * The file the key's data is to be written to (not created yet).
     */
    @Override
    public File createNew(String key) {
        // The directory is created again if it was removed after construction.
        if (storage != null && !storage.exists()) {
            storage.mkdirs();
        }
        // With no storage, the hash name alone gives a relative path.
        return new File(storage, fileNameOf(key));
    }

    /**
     * The key's file when it has been written; null otherwise.
     */
    @Override
    public File get(String key) {
        if (storage == null || key == null) {
            return null;
        }
        File file = new File(storage, fileNameOf(key));
        // A zero-length file counts as not written, so a download that was started but left empty
        // is not served.
        return file.exists() && file.length() > 0 ? file : null;
    }

    /**
     * Stores the given file as the key's data (moved into the cache when it lies elsewhere).
     */
    @Override
    public void put(String key, File value) {
        if (value == null || storage == null) {
            return;
        }
        File target = new File(storage, fileNameOf(key));
        // A file that is already at the target is left where it is.
        if (!value.equals(target)) {
            value.renameTo(target);
        }
    }

    @Override
    public void resetCache() {
        // Only entries directly inside storage are deleted.
        File[] files = storage == null ? null : storage.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void removeCache(String key) {
        File file = get(key);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * The names of the cached files (hashes of their keys).
     */
    @Override
    public List<String> getKeySet() {
        List<String> keys = new ArrayList<>();
        File[] files = storage == null ? null : storage.listFiles();
        if (files != null) {
            for (File file : files) {
                // These are hash names; the original keys cannot be recovered from them.
                keys.add(file.getName());
            }
        }
        return keys;
    }

    private static String fileNameOf(String key) {
        try {
            // MD5 gives 16 bytes, which become 32 lowercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform requires both MD5 and UTF-8; this fallback name is the key's
            // hashCode, which can be negative, e.g. "-12345".
            return String.valueOf(key.hashCode());
        }
    }
}
