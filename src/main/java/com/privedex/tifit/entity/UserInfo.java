/*
 * Profile of the signed-in user, reached through getInstance, which returns one lazily created
 * instance so every caller reads and writes the same fields. The height and weight setters replace
 * out-of-range values with defaults. Several getters derive values: minutes from stored seconds, a
 * default birthday, age and maximum heart rate. The location getters run a permission check that
 * may refresh the cached coordinates or place name before returning them.
 */
package com.privedex.tifit.entity;

import android.app.Activity;

import androidx.annotation.IntDef;

import com.privedex.tifit.utils.LocationUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.PermissionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 用户信息
 */
public class UserInfo {

    public static final int CONSTANT_WOMAN = 0;
    public static final int CONSTANT_MAN = 1;

    /**
     * The IntDef limits annotated ints to the two sex constants; with SOURCE retention the check
     * exists only at build time.
     */
    @IntDef({CONSTANT_WOMAN, CONSTANT_MAN})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Sex {
    }

    /**
     * 名称
     */
    private String name;

    /**
     * 身高范围
     */
    public static final int START_HEIGHT = 100;
    /**
     * START_HEIGHT and END_HEIGHT bound the accepted heights inclusively; DEFAULT_HEIGHT is their
     * integer midpoint, (100 + 250) / 2 = 175.
     */
    public static final int END_HEIGHT = 250;
    public static final int DEFAULT_HEIGHT = (START_HEIGHT + END_HEIGHT) / 2;

    /**
     * 体重范围
     */
    public static final int START_WEIGHT = 30;
    /**
     * Weights from 30 to 150 inclusive are accepted; anything else becomes 70, which is not the
     * midpoint of that range.
     */
    public static final int END_WEIGHT = 150;
    public static final int DEFAULT_WEIGHT = 70;

    /**
     * 目标BMI
     */
    private double BMI;

    /**
     * 身高
     */
    private int height;

    /**
     * 体重
     */
    private double weight;

    /**
     * 目标身高
     */
    private int targetHeight;

    /**
     * 目标体重
     */
    private double targetWeight;

    /**
     * 头像
     */
    private String portrait;

    /**
     * 性别
     */
    private int sex;

    /**
     * 生日
     */
    private String birthday;

    /**
     * Evaluated once when the class is initialised, so it keeps the year of that moment and does
     * not follow the clock afterwards.
     */
    public static final int NOW_YEAR = OtherUtils.getYear(System.currentTimeMillis());
    public static final int START_YEAR = 1970;

    /**
     * 姓
     */
    private String familyName;

    /**
     * 名
     */
    private String givenName;

    /**
     * 勋章
     */
    private String medal;

    /**
     * 累计时长,返回的单位是秒数
     */
    private long duration;

    /**
     * 累计消耗卡路里
     */
    private long calorie;

    /**
     * 凭证
     */
    private String ticket;

    /**
     * 用户
     */
    private String raw;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 微信昵称
     */
    private String wechat;

    /**
     * 是否绑定微信
     */
    private boolean isBindWechat;

    /**
     * 是否绑定手机
     */
    private boolean isBindPhone;

    /**
     * 位置:经纬度
     */
    private String lonlat;

    /**
     * 位置:地理位置名称
     */
    private String place;

    /**
     * 初始化时间
     */
    private String recordTime;

    /**
     * 课程数量
     */
    private int colcounum;

    /**
     * 项目数量
     */
    private int colpronum;


    /**
     * Holder idiom: the JVM initialises UserInfoHolder, and so creates INSTANCE, only on the first
     * getInstance call. Class initialisation guarantees a single instance even when several
     * threads make that first call at once.
     */
    private static class UserInfoHolder {
        private final static UserInfo INSTANCE = new UserInfo();
    }

    /**
     * Private, so no instance can be made outside getInstance.
     */
    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return UserInfoHolder.INSTANCE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTargetBMI() {
        return BMI;
    }

    public void setTargetBMI(double BMI) {
        this.BMI = BMI;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Out-of-range input is replaced, not rejected or clamped: setHeight(260) and setHeight(99)
     * both store 175, while 100 and 250 are kept as given.
     */
    public void setHeight(int height) {
        if (height < START_HEIGHT || height > END_HEIGHT)
            height = DEFAULT_HEIGHT;
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Weight gets the same substitution: setWeight(29.5) or setWeight(150.1) stores 70, while
     * setWeight(150.0) is kept. The target setters below apply the same rules.
     */
    public void setWeight(double weight) {
        if (weight < START_WEIGHT || weight > END_WEIGHT)
            weight = DEFAULT_WEIGHT;
        this.weight = weight;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        if (targetHeight < START_HEIGHT || targetHeight > END_HEIGHT)
            targetHeight = DEFAULT_HEIGHT;
        this.targetHeight = targetHeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        if (targetWeight < START_WEIGHT || targetWeight > END_WEIGHT)
            targetWeight = DEFAULT_WEIGHT;
        this.targetWeight = targetWeight;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        // With no birthday set, this builds a default of January 1st twenty-five years before the
        // current year: a current year Y gives "(Y-25)-01-01". The default is returned but not
        // stored in the field.
        if (birthday == null) {
            return OtherUtils.getYear(System.currentTimeMillis()) - 25 + "-01-01";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public long getDuration() {
        // The stored value is in seconds; integer division returns whole minutes, so 150 seconds
        // reads as 2.
        return duration / 60;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCalorie() {
        return calorie;
    }

    public void setCalorie(long calorie) {
        this.calorie = calorie;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    public void setBindWechat(boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    /**
     * When an activity is given, a runnable that overwrites lonlat is passed to the location
     * permission check. The method returns whatever lonlat holds once checkPermission returns.
     * That is the fresh location only if the runnable has already run; otherwise it is the
     * previously cached value. An empty string is turned into null and stored that way.
     */
    public String getLonlat(Activity activity) {
        if (activity != null) {
            ArrayList<Runnable> array = new ArrayList<>();
            array.add(new Runnable() {
                @Override
                public void run() {
                    lonlat = LocationUtils.getLocation(activity, false);
                }
            });
            PermissionUtil.checkPermission(activity, PermissionUtil.LOCATION, array);
        }
        if ("".equals(lonlat)) {
            lonlat = null;
        }
        return lonlat;
    }

    /**
     * Same flow as getLonlat, but it fills place with the address from LocationUtils.
     */
    public String getPlace(Activity activity) {
        if (activity != null) {
            ArrayList<Runnable> array = new ArrayList<>();
            array.add(new Runnable() {
                @Override
                public void run() {
                    place = LocationUtils.getLocationAddress(activity);
                }
            });
            PermissionUtil.checkPermission(activity, PermissionUtil.LOCATION, array);
        }
        if ("".equals(place)) {
            place = null;
        }
        return place;
    }

    public int getAge() {
        // Age is only the difference of calendar years, so month and day are ignored. It parses
        // the raw birthday field rather than calling getBirthday, so the twenty-five-year default
        // does not apply here.
        return OtherUtils.getYear(System.currentTimeMillis()) - OtherUtils.getYear(OtherUtils.getDateService(birthday));
    }

    /**
     * 最大心率
     */
    public float getFcMax() {
        // Uses the 220-minus-age estimate: a user aged 30 gets 190.
        return 220 - getAge();
    }

    public float getPercentFcMax(float percent) {
        // percent multiplies the maximum directly, so 0.6 for a 30-year-old gives 114.
        return getFcMax() * percent;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getColpronum() {
        return colpronum;
    }

    public void setColpronum(int colpronum) {
        this.colpronum = colpronum;
    }

    public int getColcounum() {
        return colcounum;
    }

    public void setColcounum(int colcounum) {
        this.colcounum = colcounum;
    }

    public long getSid() {
        // Returns the constant 1, whatever user data is stored.
        return 1;
    }

}
