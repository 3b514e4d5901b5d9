/*
 * Validates a resident identity number and reports the outcome as a message string. validateNumber
 * runs the checks in a fixed order: length, the overall shape via hasValidShape, the birth-date
 * shape via isBirthdayFormat, a plausible date window, month and day ranges, a region lookup in
 * the table that regionCodes builds, and finally a weighted check character. Each failing stage
 * returns early with a decoded message. No state is shared between calls, because the patterns and
 * the region table are rebuilt every time.
 */
package app.analytics.reporting.client;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class CDKeyDialog {
    // 生日格式验证
    public static boolean isBirthdayFormat(String birthday) {
        // The pattern is compiled anew on every call, and matches() requires the whole string to
        // fit, not just a prefix. A null argument makes matcher() throw a NullPointerException.
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (p.matcher(birthday).matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 校验身份证号是否符合规范
    public static boolean hasValidShape(String idnum) {
        // validateNumber passes in the rebuilt prefix rather than the raw input, so for
        // 18-character input the trailing check character is never matched here.
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 43));
        if (p.matcher(idnum).matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 获取身份证省或直辖市编码
    public static Hashtable regionCodes() {
        // The table is built fresh on each call, so a caller may change the returned table without
        // affecting later calls. A later put with an equal key replaces the earlier value.
        Hashtable regionCodes = new Hashtable();
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 160));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 229));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 141));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 214));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 74));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 9));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 196));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 144));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 99));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 197));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 210));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 235));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 47));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 85));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 27));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 59));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 76));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 224));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 240));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 171));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 131));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 76));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 109));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 34));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 176));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 11));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 142));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 99));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 6));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 152));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 132));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 41));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 255));
        return regionCodes;
    }

    // 检查是否符合身份证规则
    public static String validateNumber(String idnum) {
        // Check characters are indexed by the weighted sum modulo 11, and there are eleven of
        // them, so every remainder from 0 to 10 has an entry.
        String[] ValCodeArr = {HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 128)};
        // There are seventeen weights, one per prefix position, each parsed with Integer.parseInt
        // inside the loop. A non-numeric entry would throw and land in the catch.
        String[] Wi = {HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 30)};
        try {
            // A null idnum throws here, is caught below, and ends at the final return.
            if ((idnum.length() != 15) && (idnum.length() != 18)) return Base64DecryptUtils.decrypt(new byte[]{}, 94);
            String nowChar;
            int power = 0;
            String idNum17;
            if (idnum.length() == 18){
                idNum17 = idnum.substring(0, 17);
            } else if(idnum.length() == 15){
                // A 15-character number gets a fixed string inserted after its first six
                // characters, followed by the remaining nine. No check character is appended at
                // this point.
                idNum17 = idnum.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 62) + idnum.substring(6, 15);
            }else{
                idNum17 = "";
            }
            if (!hasValidShape(idNum17)) return HexDecryptUtils.decrypt(new byte[]{}, 167);
            // Positions 6 to 9, 10 to 11 and 12 to 13 of the prefix are read as year, month and
            // day. If the prefix is too short, substring throws and control goes to the catch.
            String year = idNum17.substring(6, 10);
            String month = idNum17.substring(10, 12);
            String day = idNum17.substring(12, 14);
            String birthday = year + HexDecryptUtils.decrypt(new byte[]{}, 226) + month + Base64DecryptUtils.decrypt(new byte[]{}, 36) + day;
            if (!isBirthdayFormat(birthday)) return Base64DecryptUtils.decrypt(new byte[]{}, 255);
            GregorianCalendar now = new GregorianCalendar();
            SimpleDateFormat fullFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 105));
            // The gap is measured in whole calendar years only, ignoring month and day.
            int tempDateDiff = now.get(Calendar.YEAR) - Integer.parseInt(year);
            // Rejects a year more than 150 before the current year (for example, a gap of 151) and
            // any birth date that parses to a time later than now. A ParseException from
            // fullFormat goes to the catch.
            if (tempDateDiff > 150 || now.getTime().getTime() - fullFormat.parse(year + Base64DecryptUtils.decrypt(new byte[]{}, 165) + month + HexDecryptUtils.decrypt(new byte[]{}, 82) + day).getTime() < 0) return Base64DecryptUtils.decrypt(new byte[]{}, 77);
            // 以上校验通过
            //月份、日期异常校验
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) return Base64DecryptUtils.decrypt(new byte[]{}, 108);
            // The day is checked against 1 to 31 whatever the month is.
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) return HexDecryptUtils.decrypt(new byte[]{}, 150);

            //验证地址
            Hashtable codes = regionCodes();
            // Only the first two characters select the region. Only whether the value is null
            // matters afterwards.
            String code = (String) codes.get(idNum17.substring(0, 2));
            if (code == null) return Base64DecryptUtils.decrypt(new byte[]{}, 40);

            //校验最后一位验证码
            //加权
            for (int i = 0; i < 17; i++) {
                // Each prefix character is parsed as a single digit, so a letter throws a
                // NumberFormatException, which is caught below.
                power += (Integer.parseInt(String.valueOf(idNum17.charAt(i))) * Integer.parseInt(Wi[i]));
            }

            // Example: a weighted sum of 189 gives 189 - 11*17 = 2, so ValCodeArr[2] becomes the
            // expected check character.
            int mod = power % 11;
            nowChar = ValCodeArr[mod];

            String finalIdNum = idNum17 + nowChar;
            // Only 18-character input carries its own check character, so 15-character input skips
            // this comparison and passes.
            if (!finalIdNum.equals(idnum) && idnum.length() == 18){
                return HexDecryptUtils.decrypt(new byte[]{}, 24);
            }
        } catch (Exception e) {
            // The stack trace is printed, and control falls through to the same final return that
            // success uses.
            e.printStackTrace();
        }
        // Reached when every check passes, and also after any exception caught above.
        return HexDecryptUtils.decrypt(new byte[]{}, 168);
    }
}
