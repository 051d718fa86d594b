/*
 * Builds a fixed, ordered lookup table from bracketed text tokens to mipmap image resource ids,
 * filled once by the static initializer when the class is first used. Because the map is a
 * LinkedHashMap, iterating it yields entries in the order of the put calls below, not in
 * resource-number order. Lookups need the exact token, brackets included.
 */
package com.selberix.utils;

import com.selberix.fspackage.R;

import java.util.LinkedHashMap;

public class EmojiIcons {
    /**
     * Only the reference is final: the map itself is public and mutable, so any caller can add or
     * replace entries, and it has no synchronization.
     */
    public static final LinkedHashMap<String, Integer> emojiIcons = new LinkedHashMap<>();
    /**
     * All data is static, so an instance carries nothing; creating one is not needed to fill the
     * map, since the static block runs on first use of the class anyway.
     */
    public EmojiIcons(){

    }

    static {

        // The first put fixes the first position in iteration order; this token maps to
        // f_static_023, showing that list order and resource numbering differ.
        emojiIcons.put("[微笑]",R.mipmap.f_static_023);
        emojiIcons.put("[色]",R.mipmap.f_static_019);
        emojiIcons.put("[发呆]",R.mipmap.f_static_043);
        emojiIcons.put("[瘪嘴]",R.mipmap.f_static_040);
        emojiIcons.put("[吓]",R.mipmap.f_static_091);
        emojiIcons.put("[得意]",R.mipmap.f_static_021);
        emojiIcons.put("[大哭]",R.mipmap.f_static_009);
        emojiIcons.put("[害羞]",R.mipmap.f_static_020);
        emojiIcons.put("[闭嘴]",R.mipmap.f_static_106);
        emojiIcons.put("[困]",R.mipmap.f_static_035);
        emojiIcons.put("[伤心]",R.mipmap.f_static_010);
        emojiIcons.put("[冷汗]",R.mipmap.f_static_027);
        emojiIcons.put("[发怒]",R.mipmap.f_static_024);
        emojiIcons.put("[调皮]",R.mipmap.f_static_001);
        emojiIcons.put("[呲牙]",R.mipmap.f_static_000);
        emojiIcons.put("[惊讶]",R.mipmap.f_static_033);
        emojiIcons.put("[难过]",R.mipmap.f_static_032);
        emojiIcons.put("[酷]",R.mipmap.f_static_012);
        emojiIcons.put("[抓狂]",R.mipmap.f_static_013);
        emojiIcons.put("[吐]",R.mipmap.f_static_022);
        emojiIcons.put("[偷笑]",R.mipmap.f_static_003);
        emojiIcons.put("[可爱]",R.mipmap.f_static_018);
        emojiIcons.put("[白眼]",R.mipmap.f_static_030);
        emojiIcons.put("[傲慢]",R.mipmap.f_static_031);
        emojiIcons.put("[惊恐]",R.mipmap.f_static_026);
        emojiIcons.put("[流汗]",R.mipmap.f_static_002);
        emojiIcons.put("[大笑]",R.mipmap.f_static_037);
        emojiIcons.put("[大兵]",R.mipmap.f_static_050);
        emojiIcons.put("[奋斗]",R.mipmap.f_static_042);
        emojiIcons.put("[咒骂]",R.mipmap.f_static_083);
        emojiIcons.put("[疑问]",R.mipmap.f_static_034);
        emojiIcons.put("[小声]",R.mipmap.f_static_011);
        emojiIcons.put("[晕]",R.mipmap.f_static_049);
        emojiIcons.put("[折磨]",R.mipmap.f_static_084);
        emojiIcons.put("[衰]",R.mipmap.f_static_039);
        emojiIcons.put("[骷髅]",R.mipmap.f_static_078);
        emojiIcons.put("[敲打]",R.mipmap.f_static_005);
        emojiIcons.put("[再见]",R.mipmap.f_static_004);
        emojiIcons.put("[擦汗]",R.mipmap.f_static_006);
        emojiIcons.put("[抠鼻]",R.mipmap.f_static_085);
        emojiIcons.put("[鼓掌]",R.mipmap.f_static_086);
        // Tokens vary in length between the brackets, from one character as in [色] to three as in
        // this one, so code matching them in text cannot assume a fixed width.
        emojiIcons.put("[糗大了]",R.mipmap.f_static_087);
        emojiIcons.put("[坏笑]",R.mipmap.f_static_046);
        emojiIcons.put("[左哼哼]",R.mipmap.f_static_088);
        emojiIcons.put("[右哼哼]",R.mipmap.f_static_044);
        emojiIcons.put("[哈欠]",R.mipmap.f_static_089);
        emojiIcons.put("[鄙视]",R.mipmap.f_static_048);
        emojiIcons.put("[委屈]",R.mipmap.f_static_014);
        // This token is put again further down; the later put replaces the value stored here, but
        // the key keeps this earlier position in iteration order.
        emojiIcons.put("[困了]",R.mipmap.f_static_090);
        emojiIcons.put("[亲亲]",R.mipmap.f_static_036);
        emojiIcons.put("[可怜]",R.mipmap.f_static_051);
        emojiIcons.put("[尴尬]",R.mipmap.f_static_025);
        emojiIcons.put("[阴险]",R.mipmap.f_static_041);
        emojiIcons.put("[饿]",R.mipmap.f_static_081);
        // Overwrites the value from the earlier put of the same token, so it resolves to
        // f_static_082; with 107 put calls the map ends up holding 106 entries, and f_static_090
        // is not reachable through it.
        emojiIcons.put("[困了]",R.mipmap.f_static_082);
        emojiIcons.put("[菜刀]",R.mipmap.f_static_017);
        emojiIcons.put("[西瓜]",R.mipmap.f_static_060);
        emojiIcons.put("[啤酒]",R.mipmap.f_static_061);
        emojiIcons.put("[篮球]",R.mipmap.f_static_092);
        emojiIcons.put("[乒乓球]",R.mipmap.f_static_093);
        emojiIcons.put("[咖啡]",R.mipmap.f_static_066);
        emojiIcons.put("[饭]",R.mipmap.f_static_058);
        emojiIcons.put("[猪]",R.mipmap.f_static_007);
        emojiIcons.put("[玫瑰花]",R.mipmap.f_static_008);
        emojiIcons.put("[凋谢]",R.mipmap.f_static_057);
        emojiIcons.put("[示爱]",R.mipmap.f_static_029);
        emojiIcons.put("[红心]",R.mipmap.f_static_028);
        emojiIcons.put("[心碎了]",R.mipmap.f_static_074);
        emojiIcons.put("[蛋糕]",R.mipmap.f_static_059);
        emojiIcons.put("[闪电]",R.mipmap.f_static_080);
        emojiIcons.put("[炸弹]",R.mipmap.f_static_016);
        emojiIcons.put("[小刀]",R.mipmap.f_static_070);
        emojiIcons.put("[足球]",R.mipmap.f_static_077);
        emojiIcons.put("[昆虫]",R.mipmap.f_static_062);
        emojiIcons.put("[便便]",R.mipmap.f_static_015);
        emojiIcons.put("[月亮]",R.mipmap.f_static_068);
        emojiIcons.put("[太阳]",R.mipmap.f_static_075);
        emojiIcons.put("[礼物]",R.mipmap.f_static_076);
        emojiIcons.put("[抱抱]",R.mipmap.f_static_045);
        emojiIcons.put("[强]",R.mipmap.f_static_052);
        emojiIcons.put("[弱]",R.mipmap.f_static_053);
        emojiIcons.put("[握手]",R.mipmap.f_static_054);
        emojiIcons.put("[胜利]",R.mipmap.f_static_055);
        emojiIcons.put("[抱拳]",R.mipmap.f_static_056);
        emojiIcons.put("[勾引]",R.mipmap.f_static_063);
        emojiIcons.put("[拳头]",R.mipmap.f_static_073);
        emojiIcons.put("[差劲]",R.mipmap.f_static_072);
        emojiIcons.put("[爱你]",R.mipmap.f_static_065);
        // These two tokens are plain ASCII and matched case-sensitively by the map, so [no] or
        // [ok] would not be found.
        emojiIcons.put("[NO]",R.mipmap.f_static_094);
        emojiIcons.put("[OK]",R.mipmap.f_static_064);
        emojiIcons.put("[爱情]",R.mipmap.f_static_038);
        emojiIcons.put("[飞吻]",R.mipmap.f_static_047);
        emojiIcons.put("[跳跳]",R.mipmap.f_static_095);
        emojiIcons.put("[发抖]",R.mipmap.f_static_071);
        emojiIcons.put("[怄火]",R.mipmap.f_static_096);
        emojiIcons.put("[转圈]",R.mipmap.f_static_097);
        emojiIcons.put("[回头]",R.mipmap.f_static_099);
        emojiIcons.put("[街舞]",R.mipmap.f_static_102);
        emojiIcons.put("[挥手]",R.mipmap.f_static_079);
        emojiIcons.put("[磕头]",R.mipmap.f_static_098);
        emojiIcons.put("[跳绳]",R.mipmap.f_static_100);
        emojiIcons.put("[激动]",R.mipmap.f_static_101);
        emojiIcons.put("[献吻]",R.mipmap.f_static_103);
        emojiIcons.put("[左太极]",R.mipmap.f_static_104);
        emojiIcons.put("[右太极]",R.mipmap.f_static_105);
        emojiIcons.put("[美元]",R.mipmap.f_static_067);
        // Last insertion, so this token is the final entry when the map is iterated.
        emojiIcons.put("[美女]",R.mipmap.f_static_069);
    }
}
