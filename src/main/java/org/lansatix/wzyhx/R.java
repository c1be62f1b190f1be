package org.lansatix.wzyhx;

public final class R {
	public static final class attr {
	}
	public static final class color {
		/** 默认游戏背景色 */
		public static final int gc_black=0x7f050004;
		public static final int gc_gray=0x7f050003;
		public static final int gc_green=0x7f050000;
		public static final int gc_light_green=0x7f050001;
		public static final int gc_white=0x7f050002;
	}
	public static final class drawable {
		/** 首页动画标题 */
		public static final int gc_anim_title=0x7f020000;
		/** 大箭头按钮 */
		public static final int gc_arrow_big=0x7f020001;
		/** 小箭头 */
		public static final int gc_arrow_little=0x7f020002;
		/** 文字旁边的箭头 */
		public static final int gc_arrow_text=0x7f020003;
		public static final int gc_center_edit=0x7f020004;
		public static final int gc_center_gameshare=0x7f020005;
		public static final int gc_center_help=0x7f020006;
		public static final int gc_center_look=0x7f020007;
		public static final int gc_center_recharge=0x7f020008;
		public static final int gc_center_safely=0x7f020009;
		public static final int gc_center_save=0x7f02000a;
		public static final int gc_center_transaction_details=0x7f02000b;
		public static final int gc_contract_press=0x7f02000c;
		/** 默认图标 */
		public static final int gc_default_icon=0x7f02000d;
		public static final int gc_drag_hide=0x7f02000e;
		public static final int gc_edit_del=0x7f02000f;
		public static final int gc_exit_share=0x7f020010;
		/** 主界面游戏馆背景按钮 */
		public static final int gc_gamehall=0x7f020011;
		/** 主界面logo显示架 */
		public static final int gc_icon_extend=0x7f020012;
		public static final int gc_icon_shrink=0x7f020013;
		public static final int gc_member_green=0x7f020014;
		public static final int gc_member_yellow=0x7f020015;
		public static final int gc_more_game=0x7f020016;
		public static final int gc_notification_icon=0x7f020017;
		public static final int gc_piccode=0x7f020018;
		public static final int gc_recharge_sale=0x7f020019;
		/** 流程显示图 */
		public static final int gc_recommend_flow_one=0x7f02001a;
		/** 流程显示图 */
		public static final int gc_recommend_flow_third=0x7f02001b;
		/** 流程显示图 */
		public static final int gc_recommend_flow_two=0x7f02001c;
		public static final int gc_recommend_hall=0x7f02001d;
		public static final int gc_share_qq=0x7f02001e;
		/** 分享的qq，微博，短信，复制链接的按钮背景 */
		public static final int gc_share_sina=0x7f02001f;
		public static final int gc_share_sms=0x7f020020;
		public static final int gc_share_weixin_timeline=0x7f020021;
		public static final int gc_share_weixinfriend=0x7f020022;
		public static final int gc_sound_off=0x7f020023;
		public static final int gc_sound_on=0x7f020024;
		public static final int gc_start_cmcc=0x7f020025;
		public static final int gc_start_game=0x7f020026;
		public static final int gc_start_login=0x7f020027;
		public static final int gc_start_logo=0x7f020028;
		/** 五步箭头的图片，黄色版和灰色版 */
		public static final int gc_step_focused=0x7f020029;
		public static final int gc_step_unfocus=0x7f02002a;
		/** 标题按钮与背景 */
		public static final int gc_title_arrow=0x7f02002b;
		public static final int gc_title_exit=0x7f02002c;
		public static final int gc_title_logo=0x7f02002d;
		/** 用户信息按钮 */
		public static final int gc_user_center=0x7f02002e;
		public static final int gc_window=0x7f02002f;
		public static final int icon=0x7f020030;
	}
	public static final class id {
		public static final int next_imgbtn=0x7f070002;
		public static final int text_time=0x7f070001;
		public static final int view_dialog=0x7f070000;
	}
	public static final class layout {
		public static final int main=0x7f030000;
		public static final int pause_dialog=0x7f030001;
	}
	public static final class raw {
		public static final int anjian=0x7f040000;
		public static final int baozha=0x7f040001;
		public static final int chiyao=0x7f040002;
		public static final int daodanfashe=0x7f040003;
		public static final int guaigongji=0x7f040004;
		public static final int hengheng=0x7f040005;
		public static final int jinzhan=0x7f040006;
		public static final int opening_sound=0x7f040007;
		public static final int qiang=0x7f040008;
		public static final int shengli=0x7f040009;
		public static final int shibai=0x7f04000a;
		public static final int wuqishengji=0x7f04000b;
		public static final int xiayiceng=0x7f04000c;
		public static final int xingzou=0x7f04000d;
		public static final int zhongdan=0x7f04000e;
		public static final int zhujueshoushang=0x7f04000f;
		public static final int zhujuesiwang=0x7f040010;
	}
	public static final class string {
		public static final int app_name=0x7f060001;
		public static final int g_class_name=0x7f060000;
	}
}
