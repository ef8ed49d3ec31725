/*
 * Applies the language saved in UserSPTool to an app's resources. A lazily created singleton maps
 * the stored LanguageEnum to a Locale in changeLanguage. init and getResources write that locale
 * into the existing Resources configuration. attachBaseContext instead builds a new configuration
 * context on API 24 and above, and returns its input unchanged below that. The UserSPTool is
 * created from the first context passed in and reused afterwards.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.lorretra.manridyblelib.Bean.LanguageEnum;

import java.util.Locale;

/**
 * 切换语言工具
 */
public class ChangeLanguageHelper {

    /**
     * Captured when the singleton is constructed, so Default maps to the process default locale as
     * it was at that moment.
     */
    private Locale mlocale = Locale.getDefault();//默认语言
    private static ChangeLanguageHelper instance;
    /**
     * Built from the first context that getShared receives and never replaced.
     */
    private UserSPTool mShared;

    private ChangeLanguageHelper() {
    }

    private UserSPTool getShared(Context context) {
        if (mShared == null) {
            mShared = new UserSPTool(context);
        }
        return mShared;
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized ChangeLanguageHelper getInstance() {
        if (instance == null) {
            instance = new ChangeLanguageHelper();
        }
        return instance;
    }

    /**
     * 初始化方法,传递上下文
     *
     * @param context
     */
    public void init(Context context) {
        //1,获取应用的资源
        Resources resources = context.getResources();
        //2,获取配置信息管理者
        Configuration configuration = resources.getConfiguration();
        //3,获取展示信息的管理者
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        //转换的类型
        Locale loc = changeLanguage(getShared(context).getLanguage());
        configuration.setLocale(loc);
        // Writes the changed configuration back into this Resources instance, so the new locale is
        // seen by everything that uses it.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public Resources getResources(Context context) {
        Resources resources = context.getResources();
        //2,获取配置信息管理者
        Configuration configuration = resources.getConfiguration();
        //3,获取展示信息的管理者
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        //转换的类型
        Locale loc = changeLanguage(getShared(context).getLanguage());
        configuration.setLocale(loc);
        resources.updateConfiguration(configuration, displayMetrics);
        // Runs the same steps as init but returns the updated Resources, so strings can be looked
        // up right away.
        return resources;
    }

    /**
     * 转换语言
     */
    private Locale changeLanguage(LanguageEnum language) {
        // Starts from the current default, so any enum value without a case keeps it. Portuguese,
        // Spanish, Russian and Dutch use language-only locales built from ISO 639 codes.
        Locale loc = Locale.getDefault(); // 系统语言
        LogUtils.e("changeLanguage=" + language.name());
        switch (language) {
            case Default:
                loc = mlocale;
                break;
            case English:
                loc = Locale.ENGLISH;
                break;
            case Chinese:
                loc = Locale.SIMPLIFIED_CHINESE;
                break;
            case Traditional:
                loc = Locale.TRADITIONAL_CHINESE;
                break;
            case Japanese:
                loc = Locale.JAPAN;
                break;
            case Korean:
                loc = Locale.KOREAN;
                break;
            case French:
                loc = Locale.FRENCH;
                break;
            case German:
                loc = Locale.GERMAN;
                break;
            case Italian:
                loc = Locale.ITALIAN;
                break;
            case Portuguese:
                loc = new Locale("pt");
                break;
            case Spanish:
                loc = new Locale("es");
                break;
            case Russian:
                loc = new Locale("ru");
                break;
            case Dutch:
                loc = new Locale("nl");
                break;
        }
        return loc;
    }

    public Context attachBaseContext(Context context) {
        // Below API 24 no locale is applied here and the original context is returned. The inner
        // version check repeats this outer one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            final Locale locale = changeLanguage(getShared(context).getLanguage());
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(new LocaleList(locale));
            }
            // The locale only takes effect through the returned context, so callers must use the
            // returned value rather than the context they passed in.
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }
}
