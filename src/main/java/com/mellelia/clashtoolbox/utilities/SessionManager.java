/*
 * Keeps login, enabled-flag and clan details in a private SharedPreferences file; getters read
 * from it with fixed defaults and each setter puts one value then commits at once.
 */
package com.mellelia.clashtoolbox.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "username";
    public static final String KEY_CLAN_NAME = "clanName";
    public static final String KEY_CLAN_CODE = "clanCode";
    private static final String IS_ENABLED = "IsEnabled";
    private static final String PREF_NAME = "LoginPref";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context mContext;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * One editor is reused for every write.
     */
    public SessionManager(Context context)
    {
        this.mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public boolean isLoggedIn()
    {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isEnabled()
    {
        // Defaults to true, so a fresh install counts as enabled until setEnabled(false) is
        // stored.
        return pref.getBoolean(IS_ENABLED, true);
    }

    public void flipSwitch()
    {
        // Reads the current value and writes its opposite; the first call on fresh preferences
        // stores false.
        if (isEnabled())
        {
            setEnabled(false);
        } else
        {
            setEnabled(true);
        }
    }

    public String getClanName()
    {
        return pref.getString(KEY_CLAN_NAME, "");
    }

    public void setClanName(String clan)
    {
        editor.putString(KEY_CLAN_NAME, clan);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    public String getClanCode()
    {
        return pref.getString(KEY_CLAN_CODE, "");
    }

    public void setClanCode(String clanCode)
    {
        editor.putString(KEY_CLAN_CODE, clanCode);
        editor.commit();
    }
    public void setEnabled(Boolean state){editor.putBoolean(IS_ENABLED, state); editor.commit();}

    public String getUsername()
    {
        // Unlike the clan getters, this defaults to null rather than an empty string when nothing
        // is stored.
        return pref.getString(KEY_NAME, null);
    }
}
