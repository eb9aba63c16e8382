// Stand-in for SecurePrefManager (com.prashantsolanki.secureprefmanager, not served): String and
// boolean values kept in the app's SharedPreferences. With encryption on, values are stored
// AES-GCM encrypted under a key generated on first use and kept in a second preferences file.
package com.prashantsolanki.secureprefmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePrefManager {

    private static final String PREFS_VALUES = "secure_pref_manager";
    private static final String PREFS_KEY = "secure_pref_manager_key";
    private static final String KEY_AES = "aes_key";
    private static final int IV_LENGTH = 12;

    private final SharedPreferences mPrefs;
    private final Context mContext;

    private SecurePrefManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_VALUES, Context.MODE_PRIVATE);
    }

    /**
     * @throws IllegalStateException when SecurePrefManagerInit has not been initialized
     */
    public static SecurePrefManager with(Context context) {
        if (!SecurePrefManagerInit.isInitialized()) {
            throw new IllegalStateException("SecurePrefManagerInit.Initializer.initialize() has not been called");
        }
        return new SecurePrefManager(context);
    }

    public Getter get(String key) {
        return new Getter(key);
    }

    public Setter set(String key) {
        return new Setter(key);
    }

    public Clearer clear() {
        return new Clearer();
    }

    public final class Getter {
        private final String mKey;

        private Getter(String key) {
            mKey = key;
        }

        /**
         * The type of the default (String or Boolean) is the type read.
         */
        public <T> Reader<T> defaultValue(T defaultValue) {
            return new Reader<>(mKey, defaultValue);
        }
    }

    public final class Reader<T> {
        private final String mKey;
        private final T mDefault;

        private Reader(String key, T defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        /**
         * @return the stored value, or the default when none is stored or it can't be read
         */
        @SuppressWarnings("unchecked")
        public T go() {
            String stored = mPrefs.getString(mKey, null);
            if (stored == null) {
                return mDefault;
            }
            try {
                String value = SecurePrefManagerInit.isEncryptionUsed() ? decrypt(stored) : stored;
                if (mDefault instanceof Boolean) {
                    return (T) Boolean.valueOf(value);
                }
                return (T) value;
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return mDefault;
            }
        }
    }

    public final class Setter {
        private final String mKey;

        private Setter(String key) {
            mKey = key;
        }

        public Writer value(String value) {
            return new Writer(mKey, value);
        }

        public Writer value(boolean value) {
            return new Writer(mKey, String.valueOf(value));
        }
    }

    public final class Writer {
        private final String mKey;
        private final String mValue;

        private Writer(String key, String value) {
            mKey = key;
            mValue = value;
        }

        /**
         * Stores the value; a null value removes the key.
         */
        public void go() {
            if (mValue == null) {
                mPrefs.edit().remove(mKey).apply();
                return;
            }
            try {
                String stored = SecurePrefManagerInit.isEncryptionUsed() ? encrypt(mValue) : mValue;
                mPrefs.edit().putString(mKey, stored).apply();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("The value could not be encrypted", e);
            }
        }
    }

    public final class Clearer {
        private Clearer() {
        }

        /**
         * Removes every stored value.
         */
        public void confirm() {
            mPrefs.edit().clear().apply();
        }
    }

    private String encrypt(String value) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private String decrypt(String stored) throws GeneralSecurityException {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private SecretKey getKey() throws GeneralSecurityException {
        synchronized (SecurePrefManager.class) {
            SharedPreferences keyPrefs = mContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
            String encoded = keyPrefs.getString(KEY_AES, null);
            if (encoded == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                encoded = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
                keyPrefs.edit().putString(KEY_AES, encoded).commit();
            }
            return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
        }
    }
}
