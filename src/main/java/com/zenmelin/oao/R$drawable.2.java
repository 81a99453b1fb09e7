/*
 * Holds a table of named int identifiers: every field is a public static int, and no code here
 * reads or changes them, so other code looks values up by field name. The values run without a gap
 * from 0x7f08049a to 0x7f08063c, rising by one per field in declaration order. All share the high
 * half 0x7f08, so no two fields start with the same value. The fields are not final, so their
 * values are not compile-time constants: readers fetch the current value at run time, and any
 * assignment made elsewhere is seen by every later reader.
 */
package com.zenmelin.oao;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and an instance gives access to nothing more.
 */
public final class R$drawable {

    /**
     * First field and lowest value. The field n places below it holds 0x7f08049a + n; for example,
     * icon_cf3_1 is four places down and holds 0x7f08049e.
     */
    public static int icon_cf2_3 = 0x7f08049a;
    public static int icon_cf2_4 = 0x7f08049b;
    public static int icon_cf2_5 = 0x7f08049c;
    /**
     * Names sort in ascending character order, and a shorter prefix sorts first. That is why
     * icon_cf3 sits after icon_cf2_5 and before icon_cf3_1, and its value 0x7f08049d falls between
     * theirs in the same order.
     */
    public static int icon_cf3 = 0x7f08049d;
    public static int icon_cf3_1 = 0x7f08049e;
    public static int icon_cf3_2 = 0x7f08049f;
    public static int icon_cf3_3 = 0x7f0804a0;
    public static int icon_cf3_4 = 0x7f0804a1;
    public static int icon_cf3_5 = 0x7f0804a2;
    /**
     * Since this field is not final, neither it nor any other field here can serve as a case label
     * in a switch statement. It can still be compared with == or equals against an int at run
     * time.
     */
    public static int icon_cf4 = 0x7f0804a3;
    public static int icon_cf4_1 = 0x7f0804a4;
    public static int icon_cf4_2 = 0x7f0804a5;
    public static int icon_cf4_3 = 0x7f0804a6;
    public static int icon_cf4_4 = 0x7f0804a7;
    public static int icon_cf4_5 = 0x7f0804a8;
    /**
     * The low 16 bits give the position in the run: 0x04a9 is 0x049a + 15, and there are fifteen
     * fields above this one.
     */
    public static int icon_chengbao = 0x7f0804a9;
    public static int icon_chuanqing = 0x7f0804aa;
    public static int icon_cjq1 = 0x7f0804ab;
    public static int icon_cjq2 = 0x7f0804ac;
    public static int icon_ckbd = 0x7f0804ad;
    /**
     * The numbered variants icon_clock_in_1 to _3 hold 0x7f0804ae to 0x7f0804b0, and
     * icon_clock_in_bg_1 follows directly at 0x7f0804b1. Adding an offset of 3 to the first of
     * them therefore reaches the background name, not a fourth numbered variant.
     */
    public static int icon_clock_in_1 = 0x7f0804ae;
    public static int icon_clock_in_2 = 0x7f0804af;
    public static int icon_clock_in_3 = 0x7f0804b0;
    public static int icon_clock_in_bg_1 = 0x7f0804b1;
    public static int icon_clock_in_calender_back = 0x7f0804b2;
    public static int icon_clock_in_calender_next = 0x7f0804b3;
    public static int icon_clock_in_dk_ax1 = 0x7f0804b4;
    public static int icon_clock_in_dk_ax2 = 0x7f0804b5;
    public static int icon_clock_in_dk_ax3 = 0x7f0804b6;
    public static int icon_clock_in_heart = 0x7f0804b7;
    public static int icon_clock_in_heart_1 = 0x7f0804b8;
    public static int icon_clock_in_heart_2 = 0x7f0804b9;
    public static int icon_clock_in_heart_3 = 0x7f0804ba;
    public static int icon_clock_in_heart_bg = 0x7f0804bb;
    public static int icon_clock_in_line_1 = 0x7f0804bc;
    public static int icon_clock_in_line_2 = 0x7f0804bd;
    public static int icon_clock_in_line_3 = 0x7f0804be;
    public static int icon_clock_in_line_4 = 0x7f0804bf;
    public static int icon_clock_in_menu = 0x7f0804c0;
    public static int icon_clock_in_refresh = 0x7f0804c1;
    public static int icon_cp_wenhao = 0x7f0804c2;
    public static int icon_dasuo = 0x7f0804c3;
    public static int icon_delete = 0x7f0804c4;
    public static int icon_delete_02 = 0x7f0804c5;
    public static int icon_dingwei02 = 0x7f0804c6;
    public static int icon_dingwei_sb = 0x7f0804c7;
    public static int icon_dingwei_sw = 0x7f0804c8;
    public static int icon_dui = 0x7f0804c9;
    /**
     * icon_duo_jinbi precedes icon_duobao because the underscore (0x5F) sorts before lowercase
     * letters (0x61 and up). Their values follow that order: 0x7f0804ca, then 0x7f0804cb.
     */
    public static int icon_duo_jinbi = 0x7f0804ca;
    public static int icon_duobao = 0x7f0804cb;
    public static int icon_dw = 0x7f0804cc;
    public static int icon_dz = 0x7f0804cd;
    public static int icon_end_jinbi = 0x7f0804ce;
    public static int icon_end_liwu = 0x7f0804cf;
    public static int icon_end_more = 0x7f0804d0;
    public static int icon_end_ren = 0x7f0804d1;
    public static int icon_erdu = 0x7f0804d2;
    public static int icon_fangzhu = 0x7f0804d3;
    public static int icon_fanhke = 0x7f0804d4;
    public static int icon_fanhui = 0x7f0804d5;
    public static int icon_fg_l = 0x7f0804d6;
    public static int icon_fg_r = 0x7f0804d7;
    public static int icon_fkjl = 0x7f0804d8;
    public static int icon_forbid_voice_stop_n = 0x7f0804d9;
    public static int icon_fx = 0x7f0804da;
    public static int icon_gai = 0x7f0804db;
    public static int icon_gaming_xiaoxi = 0x7f0804dc;
    public static int icon_gengduo = 0x7f0804dd;
    public static int icon_gift = 0x7f0804de;
    public static int icon_gift_label_bq = 0x7f0804df;
    public static int icon_gmk = 0x7f0804e0;
    public static int icon_gou = 0x7f0804e1;
    public static int icon_gouxuan = 0x7f0804e2;
    public static int icon_gq = 0x7f0804e3;
    public static int icon_group_jiesan = 0x7f0804e4;
    /**
     * icon_guan, icon_guanbi and icon_guanfang show the prefix rule: the bare name comes first and
     * takes the lower value, 0x7f0804e5, ahead of 0x7f0804e6 and 0x7f0804e7.
     */
    public static int icon_guan = 0x7f0804e5;
    public static int icon_guanbi = 0x7f0804e6;
    public static int icon_guanfang = 0x7f0804e7;
    public static int icon_guanjian = 0x7f0804e8;
    public static int icon_guard_level_01 = 0x7f0804e9;
    public static int icon_guard_level_02 = 0x7f0804ea;
    public static int icon_guard_level_03 = 0x7f0804eb;
    public static int icon_gxlj = 0x7f0804ec;
    public static int icon_gxqj = 0x7f0804ed;
    public static int icon_h1 = 0x7f0804ee;
    public static int icon_h2 = 0x7f0804ef;
    public static int icon_h3 = 0x7f0804f0;
    public static int icon_haoyou_visible = 0x7f0804f1;
    public static int icon_heart = 0x7f0804f2;
    public static int icon_hg1 = 0x7f0804f3;
    public static int icon_hg2 = 0x7f0804f4;
    public static int icon_hg3 = 0x7f0804f5;
    public static int icon_hgd_rcd_more = 0x7f0804f6;
    public static int icon_hgdtz = 0x7f0804f7;
    public static int icon_home_discover = 0x7f0804f8;
    public static int icon_home_discover_more = 0x7f0804f9;
    public static int icon_hongbao = 0x7f0804fa;
    public static int icon_hongbao2 = 0x7f0804fb;
    public static int icon_huangguan = 0x7f0804fc;
    public static int icon_huangguan_no1 = 0x7f0804fd;
    public static int icon_hunli_mic = 0x7f0804fe;
    public static int icon_huoyue = 0x7f0804ff;
    public static int icon_huoyuehui = 0x7f080500;
    public static int icon_hxgz = 0x7f080501;
    public static int icon_invite_down_arrow = 0x7f080502;
    public static int icon_invite_more = 0x7f080503;
    public static int icon_invite_refresh = 0x7f080504;
    public static int icon_invite_up_arrow = 0x7f080505;
    public static int icon_island_guanli = 0x7f080506;
    public static int icon_island_mai_no_sm = 0x7f080507;
    public static int icon_island_mai_sm = 0x7f080508;
    public static int icon_island_result_faile = 0x7f080509;
    public static int icon_island_result_finished = 0x7f08050a;
    public static int icon_island_result_success = 0x7f08050b;
    public static int icon_island_xiaoxi = 0x7f08050c;
    public static int icon_jh = 0x7f08050d;
    public static int icon_jiahaoyou = 0x7f08050e;
    public static int icon_jianpan = 0x7f08050f;
    public static int icon_jieshi = 0x7f080510;
    public static int icon_jieshu = 0x7f080511;
    public static int icon_jinbi_sy = 0x7f080512;
    public static int icon_jintan = 0x7f080513;
    public static int icon_jinxuan = 0x7f080514;
    public static int icon_jinyan = 0x7f080515;
    public static int icon_jx_pic_num = 0x7f080516;
    public static int icon_jxt = 0x7f080517;
    public static int icon_jzxx = 0x7f080518;
    public static int icon_jzxx_xiao = 0x7f080519;
    public static int icon_kaiju = 0x7f08051a;
    public static int icon_left = 0x7f08051b;
    public static int icon_liaotiankuang_you = 0x7f08051c;
    public static int icon_liaotiankuang_zuo = 0x7f08051d;
    public static int icon_limit_relation_biaoqian = 0x7f08051e;
    public static int icon_line_v2 = 0x7f08051f;
    public static int icon_lishi = 0x7f080520;
    public static int icon_live_biaoqing = 0x7f080521;
    public static int icon_liwu = 0x7f080522;
    public static int icon_liwu3 = 0x7f080523;
    public static int icon_liwu_sl_s = 0x7f080524;
    public static int icon_liwu_w = 0x7f080525;
    public static int icon_love = 0x7f080526;
    public static int icon_love_value = 0x7f080527;
    public static int icon_lovers_add = 0x7f080528;
    public static int icon_lucky_common_quan_add = 0x7f080529;
    public static int icon_lucky_senior_quan_add = 0x7f08052a;
    public static int icon_lyb = 0x7f08052b;
    /**
     * Digits (0x30 to 0x39) sort before letters, so icon_m1_5 and icon_m3_1 to icon_m3_5 come
     * ahead of icon_meili_value. They take 0x7f08052c to 0x7f080531, and icon_meili_value gets
     * 0x7f080532.
     */
    public static int icon_m1_5 = 0x7f08052c;
    public static int icon_m3_1 = 0x7f08052d;
    public static int icon_m3_2 = 0x7f08052e;
    public static int icon_m3_3 = 0x7f08052f;
    public static int icon_m3_4 = 0x7f080530;
    public static int icon_m3_5 = 0x7f080531;
    public static int icon_meili_value = 0x7f080532;
    public static int icon_member_down = 0x7f080533;
    public static int icon_member_score_down = 0x7f080534;
    public static int icon_member_up = 0x7f080535;
    public static int icon_member_wenhao = 0x7f080536;
    public static int icon_member_wenhao2 = 0x7f080537;
    public static int icon_ml1 = 0x7f080538;
    public static int icon_ml1_1 = 0x7f080539;
    public static int icon_ml1_2 = 0x7f08053a;
    public static int icon_ml1_3 = 0x7f08053b;
    public static int icon_ml1_4 = 0x7f08053c;
    public static int icon_ml2 = 0x7f08053d;
    public static int icon_ml2_1 = 0x7f08053e;
    public static int icon_ml2_2 = 0x7f08053f;
    public static int icon_ml2_3 = 0x7f080540;
    public static int icon_ml2_4 = 0x7f080541;
    public static int icon_ml2_5 = 0x7f080542;
    public static int icon_ml3 = 0x7f080543;
    public static int icon_ml4 = 0x7f080544;
    public static int icon_ml4_1 = 0x7f080545;
    public static int icon_ml4_2 = 0x7f080546;
    public static int icon_ml4_3 = 0x7f080547;
    public static int icon_ml4_4 = 0x7f080548;
    public static int icon_ml4_5 = 0x7f080549;
    public static int icon_mlb = 0x7f08054a;
    public static int icon_mlb_sm = 0x7f08054b;
    public static int icon_music = 0x7f08054c;
    public static int icon_music2 = 0x7f08054d;
    public static int icon_music_status = 0x7f08054e;
    public static int icon_musicstop = 0x7f08054f;
    public static int icon_mvp = 0x7f080550;
    public static int icon_mysterious = 0x7f080551;
    public static int icon_news_n = 0x7f080552;
    /**
     * icon_no at 0x7f080553 comes directly before icon_no1 at 0x7f080554, since the shorter name
     * sorts first. The digit suffixes 1 to 3 then map onto 0x554 to 0x556 in order.
     */
    public static int icon_no = 0x7f080553;
    public static int icon_no1 = 0x7f080554;
    public static int icon_no2 = 0x7f080555;
    public static int icon_no3 = 0x7f080556;
    public static int icon_no_yuying = 0x7f080557;
    public static int icon_noplay_n = 0x7f080558;
    public static int icon_normal_txt = 0x7f080559;
    public static int icon_paihang_zan = 0x7f08055a;
    /**
     * The three frames icon_playing_1 to _3 are contiguous, 0x7f08055b to 0x7f08055d. Any value
     * between the first and the third belongs to one of these three names.
     */
    public static int icon_playing_1 = 0x7f08055b;
    public static int icon_playing_2 = 0x7f08055c;
    public static int icon_playing_3 = 0x7f08055d;
    public static int icon_plhz = 0x7f08055e;
    public static int icon_pmxin = 0x7f08055f;
    public static int icon_qc = 0x7f080560;
    public static int icon_qchu = 0x7f080561;
    public static int icon_qianwang = 0x7f080562;
    public static int icon_qiehuan = 0x7f080563;
    public static int icon_qingchu = 0x7f080564;
    public static int icon_qinglvlianmai = 0x7f080565;
    public static int icon_qmgx_add = 0x7f080566;
    public static int icon_quan = 0x7f080567;
    public static int icon_question_answer_correct = 0x7f080568;
    public static int icon_question_answer_wrong = 0x7f080569;
    public static int icon_question_false = 0x7f08056a;
    public static int icon_question_true = 0x7f08056b;
    public static int icon_qunliao = 0x7f08056c;
    public static int icon_qxzhiding = 0x7f08056d;
    public static int icon_rain_honbao = 0x7f08056e;
    public static int icon_rain_light = 0x7f08056f;
    public static int icon_redu = 0x7f080570;
    public static int icon_redu_piaodai = 0x7f080571;
    public static int icon_ren = 0x7f080572;
    public static int icon_ren01 = 0x7f080573;
    public static int icon_ren02 = 0x7f080574;
    public static int icon_ren_g = 0x7f080575;
    public static int icon_report_rule = 0x7f080576;
    public static int icon_rich_value = 0x7f080577;
    public static int icon_right = 0x7f080578;
    public static int icon_rili = 0x7f080579;
    public static int icon_room_fc_banner = 0x7f08057a;
    public static int icon_rose = 0x7f08057b;
    public static int icon_rose2 = 0x7f08057c;
    public static int icon_rp_haiguibi = 0x7f08057d;
    public static int icon_rp_sad = 0x7f08057e;
    public static int icon_rz2 = 0x7f08057f;
    public static int icon_sanjiao1 = 0x7f080580;
    public static int icon_sanjiao2 = 0x7f080581;
    public static int icon_scjl = 0x7f080582;
    public static int icon_seat_ktx = 0x7f080583;
    public static int icon_set_noyuying = 0x7f080584;
    public static int icon_shaixuan = 0x7f080585;
    public static int icon_shangcheng = 0x7f080586;
    public static int icon_shangla = 0x7f080587;
    public static int icon_shangla02 = 0x7f080588;
    public static int icon_sheng = 0x7f080589;
    public static int icon_shezhi = 0x7f08058a;
    public static int icon_shijian = 0x7f08058b;
    public static int icon_shili = 0x7f08058c;
    public static int icon_shiyong = 0x7f08058d;
    public static int icon_shoucang_h = 0x7f08058e;
    public static int icon_shoucang_n = 0x7f08058f;
    public static int icon_shoucang_s_h = 0x7f080590;
    public static int icon_shoucang_s_n = 0x7f080591;
    public static int icon_shoucang_wo = 0x7f080592;
    public static int icon_shouhuzhi = 0x7f080593;
    public static int icon_shouqi = 0x7f080594;
    public static int icon_sl = 0x7f080595;
    public static int icon_slmk = 0x7f080596;
    public static int icon_smrz = 0x7f080597;
    public static int icon_sousuo_sy = 0x7f080598;
    public static int icon_sousuo_tk = 0x7f080599;
    public static int icon_sqbd = 0x7f08059a;
    public static int icon_sr = 0x7f08059b;
    public static int icon_state_yuyin = 0x7f08059c;
    public static int icon_status_tuilizhong = 0x7f08059d;
    public static int icon_store = 0x7f08059e;
    public static int icon_suiji = 0x7f08059f;
    public static int icon_suo = 0x7f0805a0;
    public static int icon_switch_track_thumb = 0x7f0805a1;
    public static int icon_sx = 0x7f0805a2;
    public static int icon_sz = 0x7f0805a3;
    public static int icon_tag_hunli = 0x7f0805a4;
    public static int icon_tag_yuliao = 0x7f0805a5;
    public static int icon_tang_new = 0x7f0805a6;
    public static int icon_tangdika = 0x7f0805a7;
    public static int icon_tb_bangdan = 0x7f0805a8;
    public static int icon_tgdy = 0x7f0805a9;
    public static int icon_thumb = 0x7f0805aa;
    public static int icon_tianjia = 0x7f0805ab;
    public static int icon_tig_add = 0x7f0805ac;
    public static int icon_tig_bangshoujiangli = 0x7f0805ad;
    public static int icon_tig_chuanpiao = 0x7f0805ae;
    public static int icon_tig_chuanpiao_s = 0x7f0805af;
    public static int icon_tig_jinianbi = 0x7f0805b0;
    public static int icon_tig_jinianbi_s = 0x7f0805b1;
    public static int icon_tig_libao = 0x7f0805b2;
    public static int icon_time = 0x7f0805b3;
    public static int icon_time_big = 0x7f0805b4;
    public static int icon_time_s = 0x7f0805b5;
    public static int icon_tiwen_all = 0x7f0805b6;
    public static int icon_tongzhi_hb = 0x7f0805b7;
    public static int icon_tongzhi_hunli = 0x7f0805b8;
    public static int icon_tongzhi_xz = 0x7f0805b9;
    public static int icon_top = 0x7f0805ba;
    public static int icon_tougao = 0x7f0805bb;
    public static int icon_ts = 0x7f0805bc;
    public static int icon_tuijian = 0x7f0805bd;
    public static int icon_tuijian2 = 0x7f0805be;
    public static int icon_tupian = 0x7f0805bf;
    public static int icon_tzzh = 0x7f0805c0;
    public static int icon_user_dizhi = 0x7f0805c1;
    public static int icon_user_id = 0x7f0805c2;
    /**
     * The suffixes 01 to 03 and 21 to 23 leave no gap in the values: 0x7f0805c3 to 0x7f0805c5 run
     * straight on into 0x7f0805c6 to 0x7f0805c8. The digits in a name say nothing about the
     * distance between values.
     */
    public static int icon_user_sex_01 = 0x7f0805c3;
    public static int icon_user_sex_02 = 0x7f0805c4;
    public static int icon_user_sex_03 = 0x7f0805c5;
    public static int icon_user_sex_21 = 0x7f0805c6;
    public static int icon_user_sex_22 = 0x7f0805c7;
    public static int icon_user_sex_23 = 0x7f0805c8;
    public static int icon_user_tab_left = 0x7f0805c9;
    public static int icon_user_tab_right = 0x7f0805ca;
    public static int icon_user_tougao = 0x7f0805cb;
    public static int icon_vip_txt = 0x7f0805cc;
    public static int icon_vipbq = 0x7f0805cd;
    public static int icon_vipfree = 0x7f0805ce;
    public static int icon_vipfree2 = 0x7f0805cf;
    public static int icon_vipfree3 = 0x7f0805d0;
    public static int icon_vr_finishi_jinbi = 0x7f0805d1;
    public static int icon_vr_finishi_renshu = 0x7f0805d2;
    public static int icon_vr_finishi_zuanshi = 0x7f0805d3;
    public static int icon_wanguo = 0x7f0805d4;
    public static int icon_wanjiafenxiang = 0x7f0805d5;
    public static int icon_watch_video_small_yellow = 0x7f0805d6;
    public static int icon_wdt = 0x7f0805d7;
    public static int icon_wedding_gou = 0x7f0805d8;
    public static int icon_wedding_time = 0x7f0805d9;
    public static int icon_weiguan = 0x7f0805da;
    public static int icon_weinituijian = 0x7f0805db;
    public static int icon_wenhao = 0x7f0805dc;
    public static int icon_wh = 0x7f0805dd;
    public static int icon_wtfk = 0x7f0805de;
    public static int icon_wu = 0x7f0805df;
    public static int icon_wuguan = 0x7f0805e0;
    public static int icon_xiakan = 0x7f0805e1;
    public static int icon_xiala = 0x7f0805e2;
    public static int icon_xiala02 = 0x7f0805e3;
    public static int icon_xiangqin = 0x7f0805e4;
    public static int icon_xiangwan = 0x7f0805e5;
    public static int icon_xiangwan_h = 0x7f0805e6;
    public static int icon_xiangwan_n = 0x7f0805e7;
    public static int icon_xiangwan_ren = 0x7f0805e8;
    public static int icon_xiaowo_gift = 0x7f0805e9;
    public static int icon_xiaoxi = 0x7f0805ea;
    public static int icon_xing_big = 0x7f0805eb;
    public static int icon_xing_m_h = 0x7f0805ec;
    public static int icon_xing_m_n = 0x7f0805ed;
    public static int icon_xing_n = 0x7f0805ee;
    public static int icon_xing_s_h = 0x7f0805ef;
    public static int icon_xinsui = 0x7f0805f0;
    public static int icon_xiuxian = 0x7f0805f1;
    public static int icon_xk_f = 0x7f0805f2;
    public static int icon_xk_f2 = 0x7f0805f3;
    public static int icon_xqf_dianliu = 0x7f0805f4;
    public static int icon_xqf_gengduo = 0x7f0805f5;
    public static int icon_xqf_yixuan = 0x7f0805f6;
    public static int icon_xs = 0x7f0805f7;
    public static int icon_xuanze = 0x7f0805f8;
    public static int icon_ya = 0x7f0805f9;
    public static int icon_yes = 0x7f0805fa;
    public static int icon_yigou = 0x7f0805fb;
    public static int icon_yigoumai = 0x7f0805fc;
    public static int icon_yingyue_h = 0x7f0805fd;
    public static int icon_yingyue_n = 0x7f0805fe;
    public static int icon_yiyuding = 0x7f0805ff;
    public static int icon_yizb = 0x7f080600;
    public static int icon_yizhunbei = 0x7f080601;
    public static int icon_yn = 0x7f080602;
    public static int icon_you_ren_play = 0x7f080603;
    public static int icon_yqrx = 0x7f080604;
    public static int icon_yuan = 0x7f080605;
    public static int icon_yuying = 0x7f080606;
    public static int icon_yuying_ren = 0x7f080607;
    public static int icon_yxjl = 0x7f080608;
    public static int icon_yxzs = 0x7f080609;
    public static int icon_yy = 0x7f08060a;
    public static int icon_yy_b_n = 0x7f08060b;
    public static int icon_yy_b_y = 0x7f08060c;
    public static int icon_yy_n = 0x7f08060d;
    public static int icon_zan_h = 0x7f08060e;
    public static int icon_zan_n = 0x7f08060f;
    public static int icon_zd = 0x7f080610;
    public static int icon_zfz = 0x7f080611;
    public static int icon_zgsh = 0x7f080612;
    public static int icon_zhankan = 0x7f080613;
    public static int icon_zhaopian = 0x7f080614;
    public static int icon_zhengchang = 0x7f080615;
    public static int icon_zhiboing = 0x7f080616;
    public static int icon_zhiding = 0x7f080617;
    public static int icon_zhiding_n = 0x7f080618;
    public static int icon_zhouxing = 0x7f080619;
    public static int icon_zhuanfa_wdt = 0x7f08061a;
    public static int icon_zhuangshi = 0x7f08061b;
    public static int icon_zhuanshu = 0x7f08061c;
    public static int icon_zhunbeizhong = 0x7f08061d;
    public static int icon_zidinyi = 0x7f08061e;
    public static int icon_zk = 0x7f08061f;
    public static int icon_zkbq = 0x7f080620;
    public static int icon_zsxz = 0x7f080621;
    public static int icon_zuo = 0x7f080622;
    public static int icon_zuo_h = 0x7f080623;
    public static int icon_zx = 0x7f080624;
    public static int icon_zx2 = 0x7f080625;
    /**
     * "iconz" sorts after every "icon_" name because the underscore (0x5F) is lower than 'z'
     * (0x7A). This field therefore follows icon_zx2 at 0x7f080625 with 0x7f080626.
     */
    public static int iconz_jia_sy = 0x7f080626;
    /**
     * Last field before the blank line, holding 0x7f080627. There are 398 fields from icon_cf2_3
     * to here, matching 0x627 - 0x49a + 1.
     */
    public static int image_guide_divider = 0x7f080627;

    /**
     * The blank line above does not break the numbering: 0x7f080628 is exactly one more than
     * image_guide_divider's 0x7f080627. "indicator" sorts after "image" because 'n' is higher than
     * 'm'.
     */
    public static int indicator_bottom_common_selection = 0x7f080628;
    public static int indicator_oval_normal_selected = 0x7f080629;
    public static int indicator_oval_normal_unselected = 0x7f08062a;
    public static int indicator_oval_white_unselected = 0x7f08062b;
    public static int indicator_oval_yellow_selected = 0x7f08062c;
	/**
	 * The island_ names and item_home_game_mask carry on the same run from 0x7f08062d to
	 * 0x7f080636. The indentation changes here, but that has no effect on the values.
	 */
	public static int island_banner = 0x7f08062d;
	public static int island_bg_01 = 0x7f08062e;
	public static int island_bg_02 = 0x7f08062f;
	public static int island_bg_03 = 0x7f080630;
	public static int island_bg_04 = 0x7f080631;
	public static int island_bg_05 = 0x7f080632;
	public static int island_guide_fangzhuka = 0x7f080633;
	public static int island_guide_timuka = 0x7f080634;
	public static int island_star = 0x7f080635;
	public static int item_home_game_mask = 0x7f080636;
    /**
     * The jz_ names continue the sequence without a gap from 0x7f080637. Because 'j' is higher
     * than 'i', they come after every name beginning with 'i'.
     */
    public static int jz_add_volume = 0x7f080637;
    public static int jz_back_normal = 0x7f080638;
    public static int jz_back_pressed = 0x7f080639;
    public static int jz_back_tiny_normal = 0x7f08063a;
    public static int jz_back_tiny_pressed = 0x7f08063b;
    /**
     * Last field and highest value. It is 0x63c - 0x49a = 418 steps above the first field, so the
     * class holds 419 fields with no gap. Every value is below Integer.MAX_VALUE (0x7fffffff), so
     * all are positive ints.
     */
    public static int jz_backward_icon = 0x7f08063c;

}
