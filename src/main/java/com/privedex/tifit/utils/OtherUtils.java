/*
 * Static helpers for an Android app. They cover unit and screen-size conversion, Glide image
 * loading, Gson JSON conversion, date and timestamp conversion, number formatting, EditText input
 * filters, keyboard and network checks, and mapping between course-level labels and numbers. The
 * class keeps only constants, and the private constructor stops it from being instantiated. Before
 * each remote Glide load, a relative image path becomes a full URL through getUrlWithHost. The
 * background downloads store the cached file path in the application object, keyed by that same
 * full URL. Date helpers build a new SimpleDateFormat on each call in the default time zone, and a
 * few choose an English or Chinese pattern from the current language.
 */
package com.privedex.tifit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.NetWorkHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherUtils {

    /**
     * Anchored pattern matched against the whole string: a three-digit prefix starting 13, 15 or
     * 18, with the third digit limited by the listed classes, followed by exactly eight digits, so
     * only 11-digit strings can match.
     */
    public static final String REG_PHONE_CHINA = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    private OtherUtils(){

    }

    /**
     * 计算字符串字节数
     * */
    private static final int STRING_BUFFER_LENGTH = 100;

    /**
     * Short strings under 100 chars are encoded in one call. Longer ones are encoded in 100-char
     * chunks and the byte counts are summed; for example, length 250 gives chunks [0,100),
     * [100,200) and [200,250). Null or empty input returns 0 before the charset name is used, and
     * an unknown charset name throws UnsupportedEncodingException.
     */
    public static long sizeOfString(String string,String charCode) throws UnsupportedEncodingException{
        if(TextUtils.isEmpty(string))return 0;
        long size = 0;
        int length = string.length();
        if(length<STRING_BUFFER_LENGTH){
            return string.getBytes(charCode).length;
        }else{
            for(int i=0;i<length;i+=STRING_BUFFER_LENGTH){
                // The end index is clamped to the string length so the last, shorter chunk does
                // not overrun.
                String temp = getSubString(string,i,i+STRING_BUFFER_LENGTH<length?i+STRING_BUFFER_LENGTH:length);
                size+=temp.getBytes(charCode).length;
            }
            return size;
        }
    }

    public static String getSubString(String string,int begin,int end){
        // Like substring, this throws StringIndexOutOfBoundsException when begin or end lies
        // outside the string or begin is greater than end.
        StringBuffer sb = new StringBuffer(string.substring(begin,end));
        return new String(sb);
    }


    //获取当前方法的堆栈跟踪元素
    public static StackTraceElement getCurrentStackTraceElement() {
        // The fixed index counts frames from the top of the returned array, which includes
        // getStackTrace's own frames; calling this through another wrapper method shifts which
        // frame comes back.
        return Thread.currentThread().getStackTrace()[3];
    }

    //获取调用当前方法的方法的堆栈跟踪元素
    public static StackTraceElement getCallerStackTraceElement() {
        // One index deeper than getCurrentStackTraceElement, so it returns the frame one level
        // further up the call chain, with the same dependence on call depth.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        // Adding 0.5 before the int cast rounds positive results to nearest; for example, 100px at
        // density 3.0 gives 33.33 + 0.5, truncated to 33.
        final float scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dipValue) {
        // Rounds the same way: 16dp at density 2.75 gives 44.0 + 0.5 = 44.5, truncated to 44.
        final float scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue) {
        // Uses scaledDensity rather than density, so the user's font-size setting is included in
        // the result.
        final float fontScale = AppContext.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取屏幕分辨率宽度
     */
    public static int getDisplayWidth(Context context) {
        // An Activity's own WindowManager is preferred; any other context falls back to the system
        // service. A missing manager or display yields 0 instead of throwing.
        WindowManager wm = context instanceof Activity ?
                ((Activity) context).getWindowManager() :
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display == null) {
            return 0;
        }
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * 获取屏幕分辨率高度
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = context instanceof Activity ?
                ((Activity) context).getWindowManager() :
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display == null) {
            return 0;
        }
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * 图片加载(圆形)
     */
    public static void glideLoadCircleImage(String url, ImageView imageView, int placeHolderResId, int errorResId) {
        // Any URL without "http" in it is treated as a relative path and prefixed with the host. A
        // null URL skips the prefix and goes to Glide as is, which then shows the error image.
        if (url != null && !url.contains("http")) {
            url = getUrlWithHost(url);
        }

        Glide.with(AppContext.getInstance())
                .load(url)
                .placeholder(placeHolderResId)
                .error(errorResId)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 图片加载(普通)
     */
    public static void glideLoadImage(String url, ImageView imageView, int placeHolderResId, int errorResId) {
        // Disk and memory caching are both disabled, so every call fetches the image again.
        // dontAnimate removes the fade between the placeholder and the result.
        if (url != null && !url.contains("http")) {
            url = getUrlWithHost(url);
        }
        Glide.with(AppContext.getInstance())
                .load(url)
                .placeholder(placeHolderResId)
                .error(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * target返回bitmap
     */
    public static void glideLoadImage(String url, CustomTarget<Bitmap> target) {
        // Delivers the decoded Bitmap to the caller's target instead of a view, using Glide's
        // default caching.
        if (url != null && !url.contains("http")) {
            url = getUrlWithHost(url);
        }
        Glide.with(AppContext.getInstance())
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * 加载本地图片/获取drawable
     */
    public static void glideLoadImage(int url, ImageView imageView, int placeHolderResId, int errorResId) {
        // The int is passed to Glide as a resource id, so no host prefix applies; caching is
        // disabled just as in the String variant.
        Glide.with(AppContext.getInstance())
                .load(url)
                .placeholder(placeHolderResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * GIF图片加载
     */
    public static void glideLoadGifImage(String url, ImageView imageView, int placeHolderResId, int errorResId) {
        // Unlike the static-image loaders, there is no null check here, so a null URL throws
        // NullPointerException at the contains call.
        Log.e("sunny","hhhhh: glideLoadGifImage "+url);
        if (!url.contains("http")) {
            url = getUrlWithHost(url);
        }
        Glide.with(AppContext.getInstance())
                .asGif()
                .load(url)
                .placeholder(placeHolderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * 图片加载(下载到本地)
     */
    public static void glideDownloadOnly(String url) {
        // The work runs on a new thread because the get() call blocks until the download finishes
        // and must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = url;
                    if (!fullUrl.contains("http")) {
                        fullUrl = getUrlWithHost(fullUrl);
                    }
                    File path = Glide.with(AppContext.getInstance())
                            .load(fullUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    // Records the local cache file path under the full URL, so a lookup must use
                    // the host-prefixed URL and not the relative one. Any failure is only logged,
                    // and nothing is stored.
                    AppContext.getInstance().put(fullUrl, path.getPath());
                } catch (Exception e) {
                    Log.e("imageDownLoad", e.toString());
                }
            }
        }).start();
    }

    /**
     * 图片加载(下载到本地)
     */
    public static void glideDownloadOnly(String url, Context con) {
        // Same as the single-argument version, except that Glide is bound to the caller's context
        // rather than the application context.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = url;
                    if (!fullUrl.contains("http")) {
                        fullUrl = getUrlWithHost(fullUrl);
                    }
                    File path = Glide.with(con)
                            .load(fullUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    AppContext.getInstance().put(fullUrl, path.getPath());
                } catch (Exception e) {
                    Log.e("imageDownLoad", e.toString());
                }
            }
        }).start();
    }

    /**
     * 获取完整的图片路径
     */
    public static String getUrlWithHost(String url) {
        // Null or empty input yields "" instead of a bare host. Otherwise the first character is
        // dropped before the host is prepended, on the assumption that the path begins with one
        // separator; for example, "/img/a.png" becomes host + "img/a.png".
        if(url==null||url.equals("")){
            return "";
        }
        return NetWorkHelper.getHostUrl() + url.substring(1);
    }

    /**
     * 对象转json
     */
    public static String toJson(Object obj) {
        // A new Gson instance is built on every call, with default settings, so no custom adapters
        // or naming policy apply.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * json转对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Gson returns null when the json string is null or empty.
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }

    /**
     * 权限名称
     */
    public static String manifestToString(Context context, String permission) {
        // Both location permissions share one label, as do both storage permissions. Any other
        // permission is logged and yields "", so callers must handle an empty name.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(R.string.permission_location);

            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return context.getString(R.string.permission_sdcard);

            case Manifest.permission.CAMERA:
                return context.getString(R.string.permission_camera);

            default: {
                LogUtils.e("未处理的权限: " + permission);
                return "";
            }
        }
    }

    public static int getYear(long time) {
        // Formats the millisecond timestamp in the default time zone and parses the digits back as
        // an int; getMonth gives 1 to 12 and getDay gives 1 to 31.
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(time));
    }

    public static int getMonth(long time) {
        return Integer.parseInt(new SimpleDateFormat("MM").format(time));
    }

    public static int getDay(long time) {
        return Integer.parseInt(new SimpleDateFormat("dd").format(time));
    }

    /**
     * base64转换成bitmap
     */
    public static Bitmap base64ToImage(String base64) {
        // Any exception, including IllegalArgumentException from malformed base64, is printed and
        // returns null. BitmapFactory also returns null when the bytes do not form an image.
        try {
            byte[] byteArr = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * bitmap转换成base64
     */
    public static String imageToBase64(Bitmap bit) {
        // Always encodes as JPEG at quality 100, so transparency is lost. Base64.DEFAULT inserts
        // line breaks, and these are stripped to give one continuous string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("\n","");
    }

    /**
     * 获取EdiText值
     */
    public static String getEditTextContent(EditText editText) {
        // A null view or null text yields ""; otherwise surrounding whitespace is trimmed.
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * 年 -> 时间撮
     */
    public static long getTimeStamp(String year) {
        // A missing or shorter-than-4 year returns 0. Otherwise it becomes January 1 of that year
        // at local midnight, through the month and day overloads.
        if (year == null || year.length() < 4) {
            return 0;
        }
        return getTimeStamp(year, "01");
    }

    /**
     * 年、月-> 时间撮
     */
    public static long getTimeStamp(String year, String month) {
        // A single-digit month is zero-padded, for example "3" to "03". The day defaults to "01".
        // An empty month returns 0.
        if (month == null || month.length() == 0) {
            return 0;
        }
        if(month.length()==1){
            month = "0"+month;
        }
        return getTimeStamp(year, month, "01");
    }

    /**
     * 年、月、日 -> 时间撮
     */
    public static long getTimeStamp(String year, String month, String day) {
        // The day is padded the same way. SimpleDateFormat is lenient by default, so out-of-range
        // parts roll over instead of failing; for example, month "13" becomes January of the next
        // year. Unparseable input is logged and returns 0, which matches the other failure
        // returns.
        if (day == null || day.length() == 0) {
            return 0;
        }
        if(day.length()==1){
            day = "0"+day;
        }
        long timeStamp = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = year + "-" + month + "-" + day;
        try {
            timeStamp = format.parse(time).getTime();
        } catch (ParseException e) {
            Log.e("getTimeStamp", e.toString());
        }
        return timeStamp;
    }

    /**
     * YYYY/MM/DD -> 时间撮
     */
    public static long getTimeStamp(String date, boolean otherType) {
        // When otherType is false, fixed positions are read: year 0-4, month 5-7, day 8-10. Any
        // single-character separator therefore works, but the string must be at least 10
        // characters, or substring throws.
        if (!otherType) {
            String year = date.substring(0, 4);
            String month = date.substring(5, 7);
            String day = date.substring(8, 10);
            return getTimeStamp(year, month, day);
        } else {
            SimpleDateFormat format;
            // The English pattern is used when the default language is English or the shared
            // language setting is "en_US"; otherwise an ISO-style pattern is used. A date string
            // in the other layout fails to parse and returns 0.
            if (Locale.ENGLISH.getLanguage().equals(getLang()) | Variable.LANGUAGE.equals("en_US") ) {
                format = new SimpleDateFormat("MM d,yyyy");
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd");
            }
            long timeStamp = 0;
            try {
                timeStamp = format.parse(date).getTime();
            } catch (ParseException e) {
                Log.e("getTimeStamp", e.toString());
            }
            return timeStamp;
        }
    }

    /**
     * 将长时间格式时间转换为字符串 yyyy-MM-dd
     */
    public static String getDate(long timeStamp) {
        // Formats in the default time zone, so the same timestamp can give a different day on
        // devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Uses the caller's formatter, so its pattern and time zone decide the output.
     */
    public static String getDate(long timeStamp, SimpleDateFormat format) {

        return format.format(new Date(timeStamp));
    }

    /**
     * 获取给接口传的时间 yyyy-MM-dd
     */
    public static long getDateService(String dateStr) {
        // Null returns 0, and a parse failure is printed and also returns 0. The result is local
        // midnight of the given day.
        if (null == dateStr) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long date = sdf.parse(dateStr).getTime();
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String sendDateService(long timeStamp) {
        // Produces the same yyyy-MM-dd text as getDate; getDateService is its reverse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }

    public static String sendDateAndTimeService(long timeStamp) {
        // Uses 24-hour time with seconds, which is the layout getDayBefore parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }

    public static String getYearAndMonth(long timeStamp) {
        SimpleDateFormat sdf;
        // The English pattern is chosen under the same condition as in getTimeStamp(String,
        // boolean); otherwise the year and month are followed by Chinese unit characters.
        if (Locale.ENGLISH.getLanguage().equals(getLang()) | Variable.LANGUAGE.equals("en_US")) {
            sdf = new SimpleDateFormat("MM,yyyy");
        } else {
            sdf = new SimpleDateFormat("yyyy年MM月");
        }

        return sdf.format(new Date(timeStamp));
    }

    public static String getTime(long timeStamp) {
        // 24-hour hours and minutes, for example 14:05, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * @param timeStamp 时间戳
     * @return 再将长时间格式时间转换为字符串 MM月dd日
     */
    public static String getMonthDay(long timeStamp) {
        // The month and day carry Chinese unit characters; the appended empty string has no effect
        // on the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日" + "");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 获取当前时间戳 ms
     */
    public static String getCurrentTimeStamp() {
        // Epoch milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前语言
     */
    public static String getLang() {
        // Returns only the language part of the default locale, such as "en", with no country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 设置EditText过滤空格
     */
    public static void setSpaceFilter(EditText editText) {
        // The filter drops the input only when the inserted text is exactly one space; pasted text
        // that contains spaces passes through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the view. The second filter caps the content
        // at 12 characters.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(12)});
    }

    // 修改光标颜色
    public static void setEditTextCursor(EditText editText) {
        // Sets a private TextView field by reflection to change the cursor drawable. Any failure,
        // such as the field not being present, is only printed, and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.et_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String intUtils(int a, int b) {
        // The division is done in float, so b of zero does not throw. DecimalFormat rounds
        // half-even to one decimal; for example, 7/2 gives "3.5" and 1/3 gives "0.3".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format((float) a / b);
    }

    public static String floatUtils(float a, int b) {
        // Same one-decimal formatting as intUtils(int, int), but with a float numerator.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(a / b);
    }

    public static float floatUtils(int a, int b) {
        // For example, 1/3 gives 0.3333 after HALF_UP rounding to 4 places. A zero b makes the
        // quotient infinite or NaN, and the BigDecimal constructor then throws
        // NumberFormatException.
        BigDecimal bd = new BigDecimal((float) a / b);
        //四舍五入,保留4位小数
        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public static int intUtils(float a) {
        // The value is rounded to 2 places before intValue drops the fraction, so rounding only
        // matters near an integer: 2.996 becomes 3.00, then 3, while 2.7 becomes 2.
        BigDecimal bd = new BigDecimal(a);
        //四舍五入,保留2位小数
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.intValue();
    }

    public static String formatterInteger(int k) {
        // Above 99999, integer division truncates the thousands, so 123456 gives "123k"; 99999 and
        // below are shown in full.
        if (k > 99999) {
            return k / 1000 + "k";
        } else {
            return "" + k;
        }
    }

    public static String formatterDouble(double k) {
        BigDecimal bd = new BigDecimal(k);
        // Above 99999, this uses double division, so 123456.0 gives "123.456k". Otherwise it
        // rounds to 2 places and then formats with one decimal in the default locale; for example,
        // 3.456 becomes 3.46, then "3.5".
        if (k > 99999) {
            return k / 1000 + "k";
        } else {
            //四舍五入,保留2位小数
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return String.format("%.1f", bd);
        }
    }


    /*
    float转DOUBLE
    */
    public static Double floatToDouble(float a) {
        // Going through the float's shortest decimal string keeps the printed value; for example,
        // 0.1f becomes 0.1, not 0.10000000149011612.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(a));
        return bigDecimal.doubleValue();
    }


    public static Double intToDouble(int a) {
        // Every int converts to double exactly, so the string step makes no difference to the
        // result.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(a));
        return bigDecimal.doubleValue();
    }

    /**
     * new Locale takes the whole argument as the language code, so a string like "en_US" is not
     * split into language and country. updateConfiguration changes the Resources of the given
     * context.
     */
    public static void setdefaultLanguage(Context con, String language) {

        // The default Locale and the resources configuration both follow the argument. The argument
        // string is what gets saved in preferences.
        Locale.setDefault(new Locale(language));
        Configuration config = con.getResources().getConfiguration();
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        config.locale = Locale.getDefault();
        con.getResources().updateConfiguration(config, dm);
        //将语言设置保存在配置表，注意保存的是字符串而不是Locale实例
        SharedPreferenceUtils.put(con, "language", language);


    }


    public static void setCourseTimeSecondToMinutes(Context con, TextView timeCountTv, TextView timeUnitTv, int totalTime) {
        // At 60 seconds or more, whole minutes are shown and the remainder is dropped; for
        // example, 125 gives "2" and the minute label. Under 60, the raw seconds are shown; for
        // example, 45 gives "45" and the seconds label.
        if ((totalTime / 60) > 0) {
            timeCountTv.setText(String.valueOf(totalTime / 60));
            timeUnitTv.setText(con.getString(R.string.minute_txt));
        } else {
            timeCountTv.setText(String.valueOf(totalTime));
            timeUnitTv.setText(con.getString(R.string.sec_label));
        }
    }

    /**
     * 课程等级
     */
    public static String getCourseLevel(String level) {
        // Maps the beginner, intermediate and advanced labels to "L1" to "L3"; any other label
        // returns "". A null level throws NullPointerException.
        if (level.equals("初级")) {
            return "L1";
        } else if (level.equals("中级")) {
            return "L2";
        } else if (level.equals("高级")) {
            return "L3";
        }
        return "";
    }

    /**
     * 位数
     */
    public static String formatNumber(double value, int n) {
        // With n of 0, the cast truncates, so 2.7 gives "2". Otherwise the pattern becomes "#0."
        // followed by n zeros: n=2 gives "#0.00", so 3.14159 gives "3.14", with DecimalFormat's
        // half-even rounding.
        if (n == 0) {
            return String.valueOf((int) value);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("#0.");
            for (int i = 0; i < n; i++) {
                sb.append("0");
            }
            DecimalFormat df = new DecimalFormat(sb.toString());
            return df.format(value);
        }
    }

    public static String getTime(int timer) {
        int s = 0;
        int m = 0;
        int h = 0;
        // For example, 3725 seconds gives h=1, m=2, s=5, which formats as "01:02:05". Hours are
        // not wrapped, so 100 hours or more produce three or more hour digits.
        s = (timer % 3600) % 60;
        m = (timer % 3600) / 60;
        h = timer / 3600;

        return String.format("%02d:%02d:%02d", h, m, s);

    }

    /**
     * 获取同目前相差的天数
     */
    public static int getDayBefore(String datetime) {
        // Counts whole days elapsed since the given time, truncating partial days, so 47 hours
        // gives 1. A future time gives a negative or zero count, and unparseable input returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        long now= curDate.getTime()/1000;
        long before= 0;
        try {
            before = sdf.parse(datetime).getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long l = (now - before)/3600/24;  //之间相差天数
        return (int) l;
    }

    /**
     * 转化速度数组
     */
    public static double[] floatToDoubleArray(HashMap<Integer,Float> dats) {
        // Null input returns null. Each float goes through its string form, as in floatToDouble,
        // so the printed decimal value is kept.
        if(dats==null) return null;
        // Values are taken in key order, like the other converters below.
        Object[] objs = new TreeMap<>(dats).values().toArray();
        double[] doubles = new double[objs.length];
        for (int i = 0; i < objs.length; i++) {
            //速度
            doubles[i] = Double.valueOf(String.valueOf(objs[i]));
            LogUtils.e("速度数据 -- " + doubles[i]);
        }
        return doubles;
    }

    /**
     * 转化心率数组
     */
    public static int[] integerToIntArray(HashMap<Integer,Integer> sortedMap) {
        // Null input returns null. The entries are sorted by ascending key, and then the values
        // are copied in that order.
        if(sortedMap==null) return null;
        List<Map.Entry<Integer,Integer>> entryList = new ArrayList<Map.Entry<Integer,Integer>>(sortedMap.entrySet());
        Collections.sort(entryList, (entry1, entry2) -> (entry1.getKey() - entry2.getKey()));
        int[] ints = new int[entryList.size()];
        for (int j = 0; entryList.size() > j; j++) {
            //心率
            ints[j] = entryList.get(j).getValue();
            LogUtils.e("心率数据 -- " + ints[j]);
        }
        return ints;
    }


    /**
     * 将心率数据Integer转化为Float类型的数组-->柱状图
     *
     * @param map
     * @return
     */
    public static List<Float> IntegerToList(HashMap<Integer, Integer> map) {
        // The values are taken in ascending key order as floats, and the list is padded with zeros
        // to at least 10 entries; for example, 3 entries gain 7 zeros. Longer lists are kept
        // whole.
        if (map == null) return null;
        List<Map.Entry<Integer, Integer>> entryList = new ArrayList<Map.Entry<Integer, Integer>>(map.entrySet());
        Collections.sort(entryList, (entry1, entry2) -> (entry1.getKey() - entry2.getKey()));
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; entryList.size() > i; i++) {
            //心率
            list.add(Float.valueOf(entryList.get(i).getValue()));
            LogUtils.e("心率数据 -- " + entryList.get(i).getValue());

        }
        while (list.size() < 10) {
            list.add(0.0f);
        }
        return list;

    }

    /**
     * 将速度数据Float转化为Float类型的数组-->柱状图
     *
     * @param map
     * @return
     */
    public static List<Float> floatToList(HashMap<Integer, Float> map) {
        // Same sorting and zero-padding to 10 entries as IntegerToList, but the float values are
        // used directly.
        if (map == null) return null;
        List<Map.Entry<Integer, Float>> entryList = new ArrayList<Map.Entry<Integer, Float>>(map.entrySet());
        Collections.sort(entryList, (entry1, entry2) -> (entry1.getKey() - entry2.getKey()));
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; entryList.size() > i; i++) {
            //速度
            list.add(entryList.get(i).getValue());
            LogUtils.e("心率数据 -- " + entryList.get(i).getValue());

        }
        while (list.size() < 10) {
            list.add(0.0f);
        }
        return list;

    }

    /**
     * 计算时间戳
     */
    public static long getStamp(String time, SimpleDateFormat format) {
        // Parses with the caller's formatter, so its pattern and time zone apply. A parse failure
        // is logged and returns 0.
        long timeStamp = 0;
        try {
            timeStamp = format.parse(time).getTime();
        } catch (ParseException e) {
            Log.e("getTimeStamp", e.toString());
        }
        return timeStamp;
    }


    /**
     * 训练难度对应的等级
     */
    public static int getLevelDod(String level) {

        // Maps the professional, advanced, intermediate and beginner labels to 4 down to 1, and
        // any other label to 0; getLevel goes the other way. A null level throws
        // NullPointerException.
        switch (level) {
            case "专业":
                return 4;
            case "高级":
                return 3;
            case "中级":
                return 2;
            case "初级":
                return 1;
            default:
                return 0;
        }
    }


    /**
     * 校验手机号
     *
     * @return
     */
    public static boolean validatePhoneNumber(String value) {
        // Pattern.matches requires the whole string to match the pattern, and a null value throws
        // NullPointerException.
        return Pattern.matches(REG_PHONE_CHINA, value);
    }


    /**
     * 隐藏软盘
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        // A null list does nothing. The keyboard is hidden for each view's window in turn.
        if (views == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : views) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换软盘显示状态
     */
    public static void hideShowKeyboard(Context context) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only toggles when the input method is active, so nothing happens otherwise.
        if (imm.isActive()) {
            // 如果开启
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            // 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
        }
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view in the activity has focus, because there is then no window
        // token to hide the keyboard from.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置不允许输入空格和特殊字符
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        // The first filter blocks a single typed space. The second drops the whole inserted chunk
        // if any character matches the class of ASCII and full-width punctuation. setFilters
        // replaces any existing filters, including length limits.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        editText.setFilters(new InputFilter[]{filter,filter2});
    }

    /**
     *检测网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, no connectivity service result, or no active network all lead to false;
        // otherwise the result comes from the network's availability flag.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 返回课程的训练难度
     */
    public static String getCourseLevel(int level) {
        // Levels 1 to 3 map to the easy, medium and hard labels; every other value, including 0,
        // falls back to an ordinary-difficulty label.
        String mDifficultyLevelTxt = "";
        switch (level) {
            case 1:
                mDifficultyLevelTxt = "容易";
                break;
            case 2:
                mDifficultyLevelTxt = "中等";
                break;
            case 3:
                mDifficultyLevelTxt = "困难";
                break;
            default:
                mDifficultyLevelTxt = "一般";
                break;
        }
        return mDifficultyLevelTxt;
    }

    /**
     * 返回课程的难度等级
     */
    public static String getLevel(int level) {
        // Levels 1 to 4 map to the beginner through professional labels that getLevelDod reads.
        // Any other value also gives the beginner label, so getLevelDod maps it back to 1, not to
        // 0.
        String mLevel = "";
        switch (level) {
            case 1:
                mLevel = "初级";
                break;
            case 2:
                mLevel = "中级";
                break;
            case 3:
                mLevel = "高级";
                break;
            case 4:
                mLevel = "专业";
                break;
            default:
                mLevel = "初级";
                break;
        }
        return mLevel;
    }

}
