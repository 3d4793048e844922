/*
 * Converts Chinese text to pinyin by encoding each character to GBK and looking up the syllable
 * whose code range holds it. initPinyinTable fills an insertion-ordered map from each syllable to
 * the lowest GBK code it covers, stored as a negative int. getPinyinFromCode walks that map in
 * order and returns the syllable whose start is the largest one at or below the code. getGbkCode
 * turns a char into that signed form, or 0 when there is no usable code. toPinyin, getPinyinAbbr
 * and toPinyinIdentifier run each character through these two steps and keep any character that
 * cannot be converted.
 */
package com.ralbetec.jalnoren.analysis.utils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class PinyinUtils {
    /**
     * The lookup depends on the map's insertion order being ascending by value. Raw types are
     * used, so values are read back as Object and checked for Integer.
     */
    private static LinkedHashMap pinyinTable = new LinkedHashMap(500);

    static {
        initPinyinTable();
    }

    /**
     * 根据转换后的gbk编码值，查询出对应的拼音字符串文本
     *
     * @param value 转换后的gbk编码值
     */
    public static String getPinyinFromCode(int value) {
        // Values 1..159 come back as one character, so ASCII passes through: 97 gives "a". Zero is
        // not caught here; the range check below then returns null for it.
        if (value > 0 && value < 160) {//直接asiic就返回，不进行拼音转换
            return String.valueOf((char) value);
        }

        // Codes outside the table's span, such as two-byte GBK symbols below -20319, get no
        // syllable.
        if (value < -20319 || value > -10247) {
            return null;
        }

        String result = null;
        String p = null;
        // low begins at the first entry's start, so each range is [previous start, current start).
        int low = -20319;
        int v = 0;

        for (Iterator ii = pinyinTable.keySet().iterator(); ii.hasNext(); ) {
            p = (String) ii.next();
            Object o = pinyinTable.get(p);
            if (!(o instanceof Integer)) {
                continue;
            }

            v = ((Integer) o).intValue();

            // Worked example for -20310. At "a" (-20319), -20310 < -20319 fails, so result becomes
            // "a" and low -20319. At "ai" (-20317) it fails again, so result becomes "ai" and low
            // -20317. At "an" (-20304), -20317 <= -20310 < -20304 holds, so the method returns
            // "ai".
            if (value >= low && value < v) {
                if (result == null) {
                    return p;
                }
                return result;
            }
            // The current key becomes the candidate for the next iteration's range test.
            result = p;
            low = v;
        }
        // 最后一个拼音的范围一直到-10247
        if (result != null && value >= low) {
            return result;
        }
        return null;
    }

    private static void initPinyinTable() {
        // Entries must stay in ascending order of value. getPinyinFromCode stops at the first
        // start above the code, so an entry out of place would shift the ranges of its neighbours.
        putPinyin("a", -20319);
        putPinyin("ai", -20317);
        putPinyin("an", -20304);
        putPinyin("ang", -20295);
        putPinyin("ao", -20292);
        putPinyin("ba", -20283);
        putPinyin("bai", -20265);
        putPinyin("ban", -20257);
        putPinyin("bang", -20242);
        putPinyin("bao", -20230);
        putPinyin("bei", -20051);
        putPinyin("ben", -20036);
        putPinyin("beng", -20032);
        putPinyin("bi", -20026);
        putPinyin("bian", -20002);
        putPinyin("biao", -19990);
        putPinyin("bie", -19986);
        putPinyin("bin", -19982);
        putPinyin("bing", -19976);
        putPinyin("bo", -19805);
        putPinyin("bu", -19784);
        putPinyin("ca", -19775);
        putPinyin("cai", -19774);
        putPinyin("can", -19763);
        putPinyin("cang", -19756);
        putPinyin("cao", -19751);
        putPinyin("ce", -19746);
        putPinyin("ceng", -19741);
        putPinyin("cha", -19739);
        putPinyin("chai", -19728);
        putPinyin("chan", -19725);
        putPinyin("chang", -19715);
        putPinyin("chao", -19540);
        putPinyin("che", -19531);
        putPinyin("chen", -19525);
        putPinyin("cheng", -19515);
        putPinyin("chi", -19500);
        putPinyin("chong", -19484);
        putPinyin("chou", -19479);
        putPinyin("chu", -19467);
        putPinyin("chuai", -19289);
        putPinyin("chuan", -19288);
        putPinyin("chuang", -19281);
        putPinyin("chui", -19275);
        putPinyin("chun", -19270);
        putPinyin("chuo", -19263);
        putPinyin("ci", -19261);
        putPinyin("cong", -19249);
        putPinyin("cou", -19243);
        putPinyin("cu", -19242);
        putPinyin("cuan", -19238);
        putPinyin("cui", -19235);
        putPinyin("cun", -19227);
        putPinyin("cuo", -19224);
        putPinyin("da", -19218);
        putPinyin("dai", -19212);
        putPinyin("dan", -19038);
        putPinyin("dang", -19023);
        putPinyin("dao", -19018);
        putPinyin("de", -19006);
        putPinyin("deng", -19003);
        putPinyin("di", -18996);
        putPinyin("dian", -18977);
        putPinyin("diao", -18961);
        putPinyin("die", -18952);
        putPinyin("ding", -18783);
        putPinyin("diu", -18774);
        putPinyin("dong", -18773);
        putPinyin("dou", -18763);
        putPinyin("du", -18756);
        putPinyin("duan", -18741);
        putPinyin("dui", -18735);
        putPinyin("dun", -18731);
        putPinyin("duo", -18722);
        putPinyin("e", -18710);
        putPinyin("en", -18697);
        putPinyin("er", -18696);
        putPinyin("fa", -18526);
        putPinyin("fan", -18518);
        putPinyin("fang", -18501);
        putPinyin("fei", -18490);
        putPinyin("fen", -18478);
        putPinyin("feng", -18463);
        putPinyin("fo", -18448);
        putPinyin("fou", -18447);
        putPinyin("fu", -18446);
        putPinyin("ga", -18239);
        putPinyin("gai", -18237);
        putPinyin("gan", -18231);
        putPinyin("gang", -18220);
        putPinyin("gao", -18211);
        putPinyin("ge", -18201);
        putPinyin("gei", -18184);
        putPinyin("gen", -18183);
        putPinyin("geng", -18181);
        putPinyin("gong", -18012);
        putPinyin("gou", -17997);
        putPinyin("gu", -17988);
        putPinyin("gua", -17970);
        putPinyin("guai", -17964);
        putPinyin("guan", -17961);
        putPinyin("guang", -17950);
        putPinyin("gui", -17947);
        putPinyin("gun", -17931);
        putPinyin("guo", -17928);
        putPinyin("ha", -17922);
        putPinyin("hai", -17759);
        putPinyin("han", -17752);
        putPinyin("hang", -17733);
        putPinyin("hao", -17730);
        putPinyin("he", -17721);
        putPinyin("hei", -17703);
        putPinyin("hen", -17701);
        putPinyin("heng", -17697);
        putPinyin("hong", -17692);
        putPinyin("hou", -17683);
        putPinyin("hu", -17676);
        putPinyin("hua", -17496);
        putPinyin("huai", -17487);
        putPinyin("huan", -17482);
        putPinyin("huang", -17468);
        putPinyin("hui", -17454);
        putPinyin("hun", -17433);
        putPinyin("huo", -17427);
        putPinyin("ji", -17417);
        putPinyin("jia", -17202);
        putPinyin("jian", -17185);
        putPinyin("jiang", -16983);
        putPinyin("jiao", -16970);
        putPinyin("jie", -16942);
        putPinyin("jin", -16915);
        putPinyin("jing", -16733);
        putPinyin("jiong", -16708);
        putPinyin("jiu", -16706);
        putPinyin("ju", -16689);
        putPinyin("juan", -16664);
        putPinyin("jue", -16657);
        putPinyin("jun", -16647);
        putPinyin("ka", -16474);
        putPinyin("kai", -16470);
        putPinyin("kan", -16465);
        putPinyin("kang", -16459);
        putPinyin("kao", -16452);
        putPinyin("ke", -16448);
        putPinyin("ken", -16433);
        putPinyin("keng", -16429);
        putPinyin("kong", -16427);
        putPinyin("kou", -16423);
        putPinyin("ku", -16419);
        putPinyin("kua", -16412);
        putPinyin("kuai", -16407);
        putPinyin("kuan", -16403);
        putPinyin("kuang", -16401);
        putPinyin("kui", -16393);
        putPinyin("kun", -16220);
        putPinyin("kuo", -16216);
        putPinyin("la", -16212);
        putPinyin("lai", -16205);
        putPinyin("lan", -16202);
        putPinyin("lang", -16187);
        putPinyin("lao", -16180);
        putPinyin("le", -16171);
        putPinyin("lei", -16169);
        putPinyin("leng", -16158);
        putPinyin("li", -16155);
        // Adjacent starts can differ by one, as here: only the single code -15959 falls in the
        // range of "lia".
        putPinyin("lia", -15959);
        putPinyin("lian", -15958);
        putPinyin("liang", -15944);
        putPinyin("liao", -15933);
        putPinyin("lie", -15920);
        putPinyin("lin", -15915);
        putPinyin("ling", -15903);
        putPinyin("liu", -15889);
        putPinyin("long", -15878);
        putPinyin("lou", -15707);
        putPinyin("lu", -15701);
        putPinyin("lv", -15681);
        putPinyin("luan", -15667);
        putPinyin("lue", -15661);
        putPinyin("lun", -15659);
        putPinyin("luo", -15652);
        putPinyin("ma", -15640);
        putPinyin("mai", -15631);
        putPinyin("man", -15625);
        putPinyin("mang", -15454);
        putPinyin("mao", -15448);
        putPinyin("me", -15436);
        putPinyin("mei", -15435);
        putPinyin("men", -15419);
        putPinyin("meng", -15416);
        putPinyin("mi", -15408);
        putPinyin("mian", -15394);
        putPinyin("miao", -15385);
        putPinyin("mie", -15377);
        putPinyin("min", -15375);
        putPinyin("ming", -15369);
        putPinyin("miu", -15363);
        putPinyin("mo", -15362);
        putPinyin("mou", -15183);
        putPinyin("mu", -15180);
        putPinyin("na", -15165);
        putPinyin("nai", -15158);
        putPinyin("nan", -15153);
        putPinyin("nang", -15150);
        putPinyin("nao", -15149);
        putPinyin("ne", -15144);
        putPinyin("nei", -15143);
        putPinyin("nen", -15141);
        putPinyin("neng", -15140);
        putPinyin("ni", -15139);
        putPinyin("nian", -15128);
        putPinyin("niang", -15121);
        putPinyin("niao", -15119);
        putPinyin("nie", -15117);
        putPinyin("nin", -15110);
        putPinyin("ning", -15109);
        putPinyin("niu", -14941);
        putPinyin("nong", -14937);
        putPinyin("nu", -14933);
        putPinyin("nv", -14930);
        putPinyin("nuan", -14929);
        putPinyin("nue", -14928);
        putPinyin("nuo", -14926);
        putPinyin("o", -14922);
        putPinyin("ou", -14921);
        putPinyin("pa", -14914);
        putPinyin("pai", -14908);
        putPinyin("pan", -14902);
        putPinyin("pang", -14894);
        putPinyin("pao", -14889);
        putPinyin("pei", -14882);
        putPinyin("pen", -14873);
        putPinyin("peng", -14871);
        putPinyin("pi", -14857);
        putPinyin("pian", -14678);
        putPinyin("piao", -14674);
        putPinyin("pie", -14670);
        putPinyin("pin", -14668);
        putPinyin("ping", -14663);
        putPinyin("po", -14654);
        putPinyin("pou", -14646);
        putPinyin("pu", -14645);
        putPinyin("qi", -14630);
        putPinyin("qia", -14594);
        putPinyin("qian", -14429);
        putPinyin("qiang", -14407);
        putPinyin("qiao", -14399);
        putPinyin("qie", -14384);
        putPinyin("qin", -14379);
        putPinyin("qing", -14368);
        putPinyin("qiong", -14355);
        putPinyin("qiu", -14353);
        putPinyin("qu", -14345);
        putPinyin("quan", -14170);
        putPinyin("que", -14159);
        putPinyin("qun", -14151);
        putPinyin("ran", -14149);
        putPinyin("rang", -14145);
        putPinyin("rao", -14140);
        putPinyin("re", -14137);
        putPinyin("ren", -14135);
        putPinyin("reng", -14125);
        putPinyin("ri", -14123);
        putPinyin("rong", -14122);
        putPinyin("rou", -14112);
        putPinyin("ru", -14109);
        putPinyin("ruan", -14099);
        putPinyin("rui", -14097);
        putPinyin("run", -14094);
        putPinyin("ruo", -14092);
        putPinyin("sa", -14090);
        putPinyin("sai", -14087);
        putPinyin("san", -14083);
        putPinyin("sang", -13917);
        putPinyin("sao", -13914);
        putPinyin("se", -13910);
        putPinyin("sen", -13907);
        putPinyin("seng", -13906);
        putPinyin("sha", -13905);
        putPinyin("shai", -13896);
        putPinyin("shan", -13894);
        putPinyin("shang", -13878);
        putPinyin("shao", -13870);
        putPinyin("she", -13859);
        putPinyin("shen", -13847);
        putPinyin("sheng", -13831);
        putPinyin("shi", -13658);
        putPinyin("shou", -13611);
        putPinyin("shu", -13601);
        putPinyin("shua", -13406);
        putPinyin("shuai", -13404);
        putPinyin("shuan", -13400);
        putPinyin("shuang", -13398);
        putPinyin("shui", -13395);
        putPinyin("shun", -13391);
        putPinyin("shuo", -13387);
        putPinyin("si", -13383);
        putPinyin("song", -13367);
        putPinyin("sou", -13359);
        putPinyin("su", -13356);
        putPinyin("suan", -13343);
        putPinyin("sui", -13340);
        putPinyin("sun", -13329);
        putPinyin("suo", -13326);
        putPinyin("ta", -13318);
        putPinyin("tai", -13147);
        putPinyin("tan", -13138);
        putPinyin("tang", -13120);
        putPinyin("tao", -13107);
        putPinyin("te", -13096);
        putPinyin("teng", -13095);
        putPinyin("ti", -13091);
        putPinyin("tian", -13076);
        putPinyin("tiao", -13068);
        putPinyin("tie", -13063);
        putPinyin("ting", -13060);
        putPinyin("tong", -12888);
        putPinyin("tou", -12875);
        putPinyin("tu", -12871);
        putPinyin("tuan", -12860);
        putPinyin("tui", -12858);
        putPinyin("tun", -12852);
        putPinyin("tuo", -12849);
        putPinyin("wa", -12838);
        putPinyin("wai", -12831);
        putPinyin("wan", -12829);
        putPinyin("wang", -12812);
        putPinyin("wei", -12802);
        putPinyin("wen", -12607);
        putPinyin("weng", -12597);
        putPinyin("wo", -12594);
        putPinyin("wu", -12585);
        putPinyin("xi", -12556);
        putPinyin("xia", -12359);
        putPinyin("xian", -12346);
        putPinyin("xiang", -12320);
        putPinyin("xiao", -12300);
        putPinyin("xie", -12120);
        putPinyin("xin", -12099);
        putPinyin("xing", -12089);
        putPinyin("xiong", -12074);
        putPinyin("xiu", -12067);
        putPinyin("xu", -12058);
        putPinyin("xuan", -12039);
        putPinyin("xue", -11867);
        putPinyin("xun", -11861);
        putPinyin("ya", -11847);
        putPinyin("yan", -11831);
        putPinyin("yang", -11798);
        putPinyin("yao", -11781);
        putPinyin("ye", -11604);
        putPinyin("yi", -11589);
        putPinyin("yin", -11536);
        putPinyin("ying", -11358);
        putPinyin("yo", -11340);
        putPinyin("yong", -11339);
        putPinyin("you", -11324);
        putPinyin("yu", -11303);
        putPinyin("yuan", -11097);
        putPinyin("yue", -11077);
        putPinyin("yun", -11067);
        putPinyin("za", -11055);
        putPinyin("zai", -11052);
        putPinyin("zan", -11045);
        putPinyin("zang", -11041);
        putPinyin("zao", -11038);
        putPinyin("ze", -11024);
        putPinyin("zei", -11020);
        putPinyin("zen", -11019);
        putPinyin("zeng", -11018);
        putPinyin("zha", -11014);
        putPinyin("zhai", -10838);
        putPinyin("zhan", -10832);
        putPinyin("zhang", -10815);
        putPinyin("zhao", -10800);
        putPinyin("zhe", -10790);
        putPinyin("zhen", -10780);
        putPinyin("zheng", -10764);
        putPinyin("zhi", -10587);
        putPinyin("zhong", -10544);
        putPinyin("zhou", -10533);
        putPinyin("zhu", -10519);
        putPinyin("zhua", -10331);
        putPinyin("zhuai", -10329);
        putPinyin("zhuan", -10328);
        putPinyin("zhuang", -10322);
        putPinyin("zhui", -10315);
        putPinyin("zhun", -10309);
        putPinyin("zhuo", -10307);
        putPinyin("zi", -10296);
        putPinyin("zong", -10281);
        putPinyin("zou", -10274);
        putPinyin("zu", -10270);
        putPinyin("zuan", -10262);
        putPinyin("zui", -10260);
        putPinyin("zun", -10256);
        // The last entry has no following start; its range is closed by the -10247 check in
        // getPinyinFromCode.
        putPinyin("zuo", -10254);
    }

    /**
     * 第一个汉字转换成完整拼音，其余汉字只取拼音首字母
     */
    public static String getPinyinAbbr(String chinese) {
        // Null is returned as null, and a blank string is returned unchanged rather than trimmed.
        if (chinese == null || "".equals(chinese.trim())) {
            return chinese;
        }
        char[] _noChineseBuffer = chinese.toCharArray();// 中文
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, len = _noChineseBuffer.length; i < len; i++) {
            int _cI = getGbkCode(_noChineseBuffer[i]);
            // 0 means getGbkCode found no usable code, so the character is copied as it is.
            if (_cI == 0) {
                buffer.append(_noChineseBuffer[i]);
                continue;
            }
            String _pinyin = getPinyinFromCode(_cI);
            // Codes with no syllable, such as GBK punctuation outside the table span, also keep
            // the original character.
            if (_pinyin == null) {
                buffer.append(_noChineseBuffer[i]);
                continue;
            }
            // For example, if the characters map to "bei" and "jing", the result is "beij". Only
            // index 0 gets the full syllable, even when that character is ASCII.
            if (i == 0) {
                buffer.append(_pinyin);
            } else {
                // An ASCII character maps to a one-character string, so taking its first letter
                // leaves it unchanged.
                buffer.append(_pinyin.substring(0, 1));
            }
        }
        return buffer.toString();
    }

    /**
     * Null or blank input is returned before the replacement. For example, "a-b 1" becomes
     * "a_b_1", and toPinyin then leaves it as is because each ASCII character maps to itself.
     */
    public static String toPinyinIdentifier(String chinese) {
        if (chinese == null || "".equals(chinese.trim())) {
            return chinese;
        }
        // Every character other than CJK U+4E00..U+9FA5, ASCII letters, digits and '_' becomes
        // '_' before conversion.
        return toPinyin(chinese.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9_]", "_"));
    }

    /**
     * 把拼音及其起始gbk编码值放入拼音表
     *
     * @param str   拼音
     * @param value 起始gbk编码值
     */
    private static void putPinyin(String str, int value) {
        // If a key is put again, LinkedHashMap keeps its first position and only changes the
        // value, so a repeated syllable would break the ascending order.
        pinyinTable.put(str, new Integer(value));
    }

    /**
     * Returns the signed byte for a one-byte encoding or the negative value below for two bytes.
     * It returns 0 when the character has no GBK code, the encoding is longer than two bytes or
     * the charset is missing, and callers treat 0 as "keep the character".
     */
    public static int getGbkCode(char chinese) {
        // 0 is returned unless one of the branches below sets a code.
        int result = 0;
        try {
            String str = String.valueOf(chinese);
            // If the platform has no "gbk" charset this throws UnsupportedEncodingException, which
            // is caught below, and 0 is returned.
            byte[] byteArray = str.getBytes("gbk");
            // Encodings longer than two bytes are left at 0.
            if (byteArray != null && byteArray.length <= 2 && byteArray.length > 0) {
                if (byteArray.length == 1) {
                    // String.getBytes replaces an unmappable character with '?', so a '?' byte is
                    // a real code only when the input itself is '?'.
                    if (byteArray[0] != '?' || chinese == '?') {
                        // One-byte results are signed bytes, so ASCII values stay positive and are
                        // handled by the ASCII branch of getPinyinFromCode.
                        result = byteArray[0];
                    }
                } else if (byteArray.length == 2) {
                    // Both bytes are read unsigned, so this equals (hi * 256 + lo) - 65536. Bytes
                    // 0xB0, 0xA1 give (176 * 256 + 161) - 65536 = -20319, the lowest table value.
                    result = (byteArray[0] & 0xff) * 256 + (byteArray[1] & 0xff) - 65536;
                }
            }

        } catch (UnsupportedEncodingException e) {
            // The stack trace is printed and the method falls through to return 0.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把字符串里面的中文都转换成拼音字符串文本
     */
    public static String toPinyin(String chinese) {
        // As in getPinyinAbbr, null is returned as null and a blank string is returned unchanged.
        if (chinese == null || "".equals(chinese.trim())) {
            return chinese;
        }
        char[] _noChineseBuffer = chinese.toCharArray();// 中文
        //拼接转换成拼音后的字符串
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, len = _noChineseBuffer.length; i < len; i++) {
            int _cI = getGbkCode(_noChineseBuffer[i]);
            if (_cI == 0) {
                // Characters that getGbkCode cannot encode, such as many outside GBK, are kept as
                // they are.
                buffer.append(_noChineseBuffer[i]);
                continue;
            }
            String _pinyin = getPinyinFromCode(_cI);
            if (_pinyin == null) {
                // Codes outside the table span keep the original character.
                buffer.append(_noChineseBuffer[i]);
                continue;
            }

            // Syllables are joined with no separator: characters that map to "bei" and "jing" give
            // "beijing", and "x1" stays "x1".
            buffer.append(_pinyin);
        }
        return buffer.toString();
    }
}
