/*
 * Takes samples of one kind from the wearable, groups them by local date, merges each group into
 * that date's stored DayData, and writes the changed days back. The four sample kinds go through
 * group, which builds {time, value} maps, and then put, which loads each day, appends, re-totals
 * via add, and stores via set. Sleep segments go through putSleepValue, which keeps separate
 * totals. Each write waits on blockingGet.
 */
package com.privedex.tifit.utils.wristwatch;

import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.StepData;
import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.database.wristwatch.DayDataDao;
import com.privedex.tifit.database.wristwatch.SleepDayData;
import com.privedex.tifit.net.bean.output.UserInfoResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 把手环同步来的数据按天汇总到 DayData（未上传），在子线程调用。
 * 每样数据在当天记录里存为 [{"time":"HH:mm","value":"…"}] 列表。
 */
public class WristwatchHelper {

    /**
     * Selects which DayData list and totals get, set and add touch; any value other than 1 to 3 is
     * treated as steps.
     */
    private static final int HRC = 1;
    private static final int OXYGEN = 2;
    private static final int PRESSURE = 3;
    private static final int STEP = 4;

    private static final String TIME = "time";
    private static final String VALUE = "value";

    //工具类，禁止实例化
    private WristwatchHelper() {
    }

    public static void putHeartRateValue(List<HeartRateData> list, DayDataDao dao) {
        if (list == null) return;
        // LinkedHashMap keeps days in the order their first sample appears.
        Map<String, List<HashMap<String, String>>> days = new LinkedHashMap<>();
        for (HeartRateData data : list) {
            group(days, data.getTimeStamp(), String.valueOf(data.getHeartRate()));
        }
        put(HRC, days, dao);
    }

    public static void putBloodPressureValue(List<BloodPressureData> list, DayDataDao dao) {
        if (list == null) return;
        Map<String, List<HashMap<String, String>>> days = new LinkedHashMap<>();
        for (BloodPressureData data : list) {
            // Blood pressure is stored as one "systolic/diastolic" string, for example "120/80",
            // which add later splits on "/".
            group(days, data.getTimeStamp(), data.getSbp() + "/" + data.getDbp());
        }
        put(PRESSURE, days, dao);
    }

    public static void putOxygenValue(List<OxygenData> list, DayDataDao dao) {
        if (list == null) return;
        Map<String, List<HashMap<String, String>>> days = new LinkedHashMap<>();
        for (OxygenData data : list) {
            group(days, data.getTimeStamp(), String.valueOf(data.getOxygen()));
        }
        put(OXYGEN, days, dao);
    }

    public static void putStepValue(List<StepData> list, DayDataDao dao) {
        if (list == null) return;
        Map<String, List<HashMap<String, String>>> days = new LinkedHashMap<>();
        for (StepData data : list) {
            group(days, data.getTimeStamp(), String.valueOf(data.getStep()));
        }
        put(STEP, days, dao);
    }

    /**
     * 睡眠：每段记入当天的睡眠列表，并累加深睡、浅睡、清醒时长；睡眠时长 = 深睡 + 浅睡
     */
    public static void putSleepValue(List<SleepData> list, DayDataDao dao) {
        // An empty list returns early, as does a null one, so nothing is written.
        if (list == null || list.isEmpty()) return;
        Map<String, DayData> days = new LinkedHashMap<>();
        Map<String, List<SleepDayData>> sleeps = new HashMap<>();
        for (SleepData data : list) {
            String date = format("yyyy-MM-dd", data.getTimeStamp());
            DayData day = days.get(date);
            if (day == null) {
                // Each date is loaded only once per call; later segments of that date update the
                // same DayData.
                day = load(date, dao);
                days.put(date, day);
                List<SleepDayData> stored = day.getSleep_data();
                // The stored list is reused, so new segments are appended after earlier ones.
                sleeps.put(date, stored == null ? new ArrayList<>() : stored);
            }
            int minutes = data.getMinutes();
            sleeps.get(date).add(new SleepDayData(format("HH:mm", data.getTimeStamp()), minutes, data.getStatus()));
            // Status 1 counts as deep sleep and 2 as light; every other status counts as awake.
            if (data.getStatus() == 1) {
                day.setDeepSleep(day.getDeepSleep() + minutes);
            } else if (data.getStatus() == 2) {
                day.setLightSleep(day.getLightSleep() + minutes);
            } else {
                day.setSoberSleep(day.getSoberSleep() + minutes);
            }
            // The duration is recomputed after every segment. Example: stored deep 60, then a deep
            // 30 and a light 20 gives deep 90, light 20, duration 110.
            day.setSleepDuration(day.getDeepSleep() + day.getLightSleep());
        }
        for (Map.Entry<String, DayData> entry : days.entrySet()) {
            entry.getValue().setSleep_data(sleeps.get(entry.getKey()));
            // Every day touched in this call is flagged with setLoad(false) before the insert.
            entry.getValue().setLoad(false);
        }
        dao.insert(new ArrayList<>(days.values())).blockingGet();
    }

    /**
     * Dates are read in the device's default time zone, so two timestamps on either side of local
     * midnight land in different days.
     */
    private static void group(Map<String, List<HashMap<String, String>>> days, long time, String value) {
        String date = format("yyyy-MM-dd", time);
        List<HashMap<String, String>> items = days.get(date);
        if (items == null) {
            items = new ArrayList<>();
            days.put(date, items);
        }
        HashMap<String, String> item = new HashMap<>();
        item.put(TIME, format("HH:mm", time));
        item.put(VALUE, value);
        items.add(item);
    }

    /**
     * 新样本接到当天已存的样本后面；DayData 的累加和不入库，所以当天全部样本重新累加一遍得出统计
     */
    private static void put(int kind, Map<String, List<HashMap<String, String>>> days, DayDataDao dao) {
        // With no samples, nothing is loaded or written.
        if (days.isEmpty()) return;
        List<DayData> changed = new ArrayList<>();
        for (Map.Entry<String, List<HashMap<String, String>>> entry : days.entrySet()) {
            DayData day = load(entry.getKey(), dao);
            List<HashMap<String, String>> all = get(kind, day);
            if (all == null) {
                all = new ArrayList<>();
            }
            all.addAll(entry.getValue());
            // Only the step count is zeroed before re-summing; the other kinds rely on add applied
            // to a day whose totals were not stored. Example: stored steps [500] plus new [300]
            // gives 0 + 500 + 300 = 800.
            if (kind == STEP) {
                day.setStepNumber(0);
            }
            // Stored samples are re-added too, so the totals cover the whole day, not just this
            // sync.
            for (HashMap<String, String> item : all) {
                add(kind, day, item.get(VALUE));
            }
            set(kind, day, all);
            day.setLoad(false);
            changed.add(day);
        }
        dao.insert(changed).blockingGet();
    }

    /**
     * 当天的记录，没有就新建
     */
    private static DayData load(String date, DayDataDao dao) {
        // Rows are keyed by the current user's id and the date; when the query returns more than
        // one row, only the first is used.
        String uid = UserInfoResponse.getInstance().getUser_id();
        List<DayData> list = dao.singleQueryWithDate(uid, date).blockingGet();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        DayData day = new DayData();
        day.setUid(uid);
        day.setDate(date);
        return day;
    }

    private static List<HashMap<String, String>> get(int kind, DayData day) {
        switch (kind) {
            case HRC:
                return day.getHrc();
            case OXYGEN:
                return day.getOxygen();
            case PRESSURE:
                return day.getPressure();
            default:
                // STEP and any unknown kind read the step list.
                return day.getStep();
        }
    }

    private static void set(int kind, DayData day, List<HashMap<String, String>> list) {
        switch (kind) {
            case HRC:
                day.setHrc(list);
                break;
            case OXYGEN:
                day.setOxygen(list);
                break;
            case PRESSURE:
                day.setPressure(list);
                break;
            default:
                day.setStep(list);
        }
    }

    private static void add(int kind, DayData day, String value) {
        switch (kind) {
            case HRC:
                // Values are the strings built by the put*Value methods, so parseInt throws if a
                // sample string is not a plain integer.
                day.addHrc(Integer.parseInt(value));
                break;
            case OXYGEN:
                day.addOxygen(Integer.parseInt(value));
                break;
            case PRESSURE:
                String[] pressure = value.split("/");
                // pressure[0] is systolic and pressure[1] diastolic, in the order
                // putBloodPressureValue joined them.
                day.addPressure(Integer.parseInt(pressure[0]), Integer.parseInt(pressure[1]));
                break;
            default:
                day.setStepNumber(day.getStepNumber() + Long.parseLong(value));
        }
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; time
        // is epoch milliseconds.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }
}
