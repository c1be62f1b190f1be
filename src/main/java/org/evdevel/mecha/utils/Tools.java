/*
 * Groups static helpers for the game: running a task after a delay on a new thread, formatting
 * dates, mapping equipment type codes to slots, filling objects from JSON, splitting reward
 * strings, changing first-letter case, spotting special characters and rounding. JSON objects go
 * through getObjectByList, which calls getObjectByMap on each element, which calls get for each
 * key to turn the JSON value into the type of the matching public field. The date methods share
 * one formatter held in a static field.
 */
package org.evdevel.mecha.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.evdevel.mecha.enums.EquipPosition;
import org.evdevel.mecha.vo.Equipment;

/**
 *
 * @Description:基本工具类
 */
public class Tools {
	/**
	 * Pattern gives the year, month and day joined by dashes.
	 */
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * pickRandomIndex picks 0 to 5, which covers all six entries here.
	 */
	public static String[] talkContent = {
		"黑色恐怖军团又一次轰炸了我们的城市,还将首长的儿子抓走了.世子是我们国家唯一的继承人,保护他的安全是我们的责任.请你务必穿越大螺旋星系,将身受重伤的世子带回来.",
		"哥哥,你怎么还在这里!难道你还没有听说吗,黑色恐怖分子在夜色的掩护下潜入了中央C区,将城墙炸开一个大口!他们这次的目标是将中央C区夷为平地,你一定要去阻止他们的阴谋!",
		"阿斯兰这个混蛋一定是疯了!竟然在这么短的时间里招募了一批死士,命名为X军团,还给他们配备了最新的武器!他要摧毁中央C区,你一定要阻止他的阴谋!",
		"哥哥,你看早上的新闻了吗？阿斯兰还不死心,竟发布消息说,A、B、D区的邻郊已经埋伏了大量的炸药!市民们都恐慌不安,认为这个城市即将毁灭了,哥哥一定要想办法解除这场危机!",
		"政府也曾派人潜入黑色恐怖内部,寻找他们的巢穴与犯罪证据,但是后来卧底暴露了,下场非常惨.这次我们收到新的消息,恐怖分子的聚集地很可能就在涡状星系中,你前去查看一下,一定要将他们全部剿灭!",
		"中央A区已经失守,成为一片火海,他们下一步的目标就是中央B区的政府大楼!现在情况十分危急,你立即前去支援!"
};
	/**
	 * 延时执行
	 */
	public static void Delay(final int time,final Runnable runnable) {
		// A null runnable starts no thread.
		if(runnable!=null)
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// time is in milliseconds; if the sleep is interrupted the trace is printed
					// and the runnable still runs at once.
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runnable.run();
			}
		}).start();
	}

	/**
	 * Throws if any argument is null; a conversion error, or a type not listed below, gives null.
	 */
	private static Object get(JSONObject obj, String key, Class<?> type)
			throws Exception {
		if (type == null || obj == null || key == null) {
			throw new Exception();
		}
		Object out = null;
		// A missing or blank value gives null for String, zero for BigDecimal, null (no set) for
		// other objects, and a boxed int 0 for primitives.
		if (obj.isNull(key) || obj.getString(key).trim().equals("")) {
			if (type.equals(String.class))
				return null;
			if (type.equals(BigDecimal.class))
				return new BigDecimal(0);
			if (!type.isPrimitive())
				return null;
			// For example an int field with an empty value gets 0, while an Integer field gets
			// null and so is left unset.
			return 0;
		}
		try {
			if (type.equals(String.class)) {
				return obj.getString(key);
			} else if (type.equals(Float.class) || type.equals(float.class)) {
				return (float) obj.getDouble(key);
			} else if (type.equals(Long.class) || type.equals(long.class)) {
				return obj.getLong(key);
			} else if (type.equals(Integer.class) || type.equals(int.class)) {
				return obj.getInt(key);
			} else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
				return obj.getBoolean(key);
			} else if (type.equals(Byte.class) || type.equals(byte.class)) {
				return (byte) obj.getInt(key);
			} else if (type.equals(char.class) || type.equals(Character.class)) {
				// Only the first character of the string is kept.
				return obj.getString(key).charAt(0);
			} else if (type.equals(BigDecimal.class)) {
				return new BigDecimal(obj.getString(key));
			} else if (type.equals(BigInteger.class)) {
				return new BigInteger(obj.getString(key));
			} else if (type.equals(Timestamp.class)) {

				return Timestamp.valueOf(obj.getString(key));
			} else if (type.equals(List.class)) {
				out = new ArrayList<Integer>();
				JSONArray ja = obj.getJSONArray(key);
				for (int i = 0; i < ja.length(); i++) {
					int a = ja.getInt(i);
					((List<Integer>) out).add(a);
				}

			}
		} catch (Exception e) {
			return null;
		}
		return out;
	}
	public static String getDateFormat(long timeMillis){
		final Calendar curDate = Calendar.getInstance();
		curDate.setTimeInMillis(timeMillis);
		return format.format(curDate.getTime());
	}
	public static String getDateFormat(Date d){
		return format.format(d);
	}
	public static EquipPosition getEquipPosition(Equipment equipment){
			// Codes 1 to 6 and 8 are mapped; any other code, 7 included, stays GENE.
			EquipPosition position = EquipPosition.GENE;
		switch(equipment.getType()){
		case 1:
			position = EquipPosition.MELEES;
			break;
		case 2:
			position = EquipPosition.GUN;
			break;
		case 3:
			position = EquipPosition.MISSILE;
			break;
		case 4:
			position = EquipPosition.HAT;
			break;
		case 5:
			position = EquipPosition.CLOTHES;
			break;
		case 6:
			position = EquipPosition.SHOE;
			break;
		case 8:
			position = EquipPosition.GENE;
			break;
		
		}
		return position;
	}
	
	/**
	 * Returns a List as Object, one entry per array element, in order, and prints each element as
	 * it goes.
	 */
	public static Object getObjectByList(JSONArray ja,Class<?> clazz) throws Exception{
		List<Object>list = new ArrayList<>();
		for(int i=0;i<ja.size();i++){
			JSONObject obj = ja.getJSONObject(i);
			System.out.println("obj========"+obj);
			list.add(getObjectByMap(obj, clazz));
		}
		return list;
	}

	public static Object getObjectByMap(JSONObject obj , Class<?>clazz) {
		Iterator<?> it = obj.keys();
		Object object = null ;

		try {
			// Needs a public no-argument constructor; if this fails the method returns null.
			object = clazz.newInstance();


			while(it.hasNext()){
				String key = (String) it.next();
				// These two keys are skipped rather than mapped to fields.
				if(key.equals("messagetype") || key.equals("from"))
					continue;		
				// Each other key must name a public field and a setter of the same type; for key
				// "level" this calls setLevel. Any missing field or setter ends the loop, and the
				// partly filled object is returned.
				Class<?> fieldType = clazz.getField(key).getType();
				Method method = clazz.getMethod("set"+initcap(key), fieldType);	//拿到该属性的setter方法
				Object out =get(obj, key, fieldType);
				if(out!=null)
					method.invoke(object, out);
			}
			return object;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	public static List<String> getjiangli(String jiangli){
		List<String> jianglilist = new ArrayList<String>();
		// Cuts the string into 5-character pieces; for "abcdefghijkl" it gives "abcde" and
		// "fghij", and the last "kl" is dropped.
		for(;jiangli.length()>=5;jiangli=jiangli.substring(5)){
			jianglilist.add(jiangli.substring(0, 5));
		}
		return jianglilist;
	}

	/**
	 * 将字符串首字母大写
	 * @param str
	 * @return
	 */
	public static String initcap(String str) {
		// Null or empty gives null; "level" becomes "Level".
		if(str==null || "".equals(str)){return null;}
		String sub = str.substring(0,1) ;
		return str.replaceFirst(sub, sub.toUpperCase());
	}

	/**
	 * 将字符串首字母小写
	 * @param str
	 * @return
	 */
	public static String decapitalize(String str) {
		if(str==null || "".equals(str)){return null;}
		String sub = str.substring(0,1) ;
		return str.replaceFirst(sub, sub.toLowerCase());
	}
	/**
	 * 是否包含特殊字符
	 */
	public static boolean isSpecialChar(String str) {
		// find is true if any single character of str is in this class, so "a#b" gives true and
		// "abc" gives false.
		String regEx="[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#￥%......&*（）——+|{}【】‘；：”“’.,、?]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();

	}
	
	public static float round(double d,int n){
		if(n==0){
			// Math.round gives a long, returned here widened to float.
			return Math.round(d);
		}else{
			// Builds 10 to the power n by appending zeros; n of 10 or more makes parseInt throw,
			// and a negative n leaves the factor at 1.
			String factorText = "1";
			for(int i=0;i<n;i++){
				factorText += 0;
			}
			int factor = Integer.parseInt(factorText);
			// With d 3.14159 and n 2: factor 100, Math.round(314.159) is 314, and 314 / 100.0f
			// gives 3.14.
			return Math.round(factor*d)/(factor*1.0f);
		}
	}
}
