/*
 * Collects equipment records into one list per category, plus an all-items list and an id map, and
 * filters any of those lists by text conditions. Callers feed objects through add, which routes
 * each one by its type code. The no-argument getters then hand back the live lists, while the
 * string-argument getters pass a list through parse. parse reads each condition as a JSON object
 * whose keys name a public field plus a trailing operator, and it finds the matching getter by
 * reflection. The type parameter is not enforced; add checks the runtime class instead.
 */
package org.evdevel.mecha.vo;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

	/**
	 * 装备列表
	 */
	public class Equipments<T> {
		/**
		 * Category lists are filled only by add and can be swapped by the setters; allLists holds
		 * every accepted item in insertion order, including types that match no category.
		 */
		private List<Equipment> gifts,crystalGifts,armorHeads,armorClotheses,armorShoe,weaponGuns,weaponMelees,
						weaponMissiles,drugEnergys,drugChips,allLists;
		/**
		 * Keyed by getId; a second item with the same id replaces the first here, while both stay
		 * in allLists and in their category list.
		 */
		private Map<Integer,Equipment> equipMap;
		
		{
			gifts = new ArrayList<Equipment>();
			crystalGifts = new ArrayList<Equipment>();
			armorHeads = new ArrayList<Equipment>();
			armorClotheses = new ArrayList<Equipment>();
			armorShoe = new ArrayList<Equipment>();
			weaponGuns = new ArrayList<Equipment>();
			weaponMelees = new ArrayList<Equipment>();
			weaponMissiles = new ArrayList<Equipment>();
			drugEnergys = new ArrayList<Equipment>();
			drugChips = new ArrayList<Equipment>();
			allLists = new ArrayList<Equipment>();
			equipMap = new HashMap<Integer, Equipment>();
		}
		
		public void add(T t){
			// Anything null or not an Equipment is dropped silently, so the generic T gives no
			// compile-time guard.
			if(t == null || !(t instanceof Equipment)){
				return;
			}
			
			Equipment eqp = (Equipment)t;
			
			// Type codes outside the listed cases, such as 9 to 12, get no category and land only
			// in allLists and equipMap.
			switch (eqp.getType()) {
			case 1://白刃
				weaponMelees.add(eqp);
				break;
			case 2://枪
				weaponGuns.add(eqp);
				break;
			case 3://飞弹
				weaponMissiles.add(eqp);
				break;
			case 4://头盔
				armorHeads.add(eqp);
				break;
			case 5://衣服
				armorClotheses.add(eqp);
				break;
			case 6://鞋
				armorShoe.add(eqp);			
				break;
			case 7://红蓝
				drugEnergys.add(eqp);
				break;
			case 8://药
				drugChips.add(eqp);
				break;
			case 13://礼包
				gifts.add(eqp);
				break;
			case 14://水晶礼包
				crystalGifts.add(eqp);	
				break;
			}
			
			allLists.add(eqp);
			equipMap.put(eqp.getId(), eqp);
		}


		/**
		 * Only a varargs form exists here, so calling it with no strings goes through parse's
		 * empty check and returns allLists itself.
		 */
		public List<Equipment> getAllLists(String ... strings) {
			return parse(allLists, strings);
		}


		/**
		 * Returns the internal list, not a copy, so changes by the caller show up in later
		 * filters. With no arguments, Java picks this overload over the varargs one.
		 */
		public List<Equipment> getArmorClotheses() {
			return armorClotheses;
		}


		public List<Equipment> getArmorClotheses(String ... strings) {
			return parse(armorClotheses, strings);
		}


		public List<Equipment> getArmorHeads() {
			return armorHeads;
		}


		public List<Equipment> getArmorHeads(String ... strings) {
			return parse(armorHeads, strings);
		}


		public List<Equipment> getArmorShoe() {
			return armorShoe;
		}


		public List<Equipment> getArmorShoe(String ... strings) {
			return parse(armorShoe, strings);
		}


		public List<Equipment> getCrystalGifts() {
			return crystalGifts;
		}


		public List<Equipment> getCrystalGifts(String ... strings) {
			return parse(crystalGifts, strings);
		}


		public List<Equipment> getDrugChips() {
			return drugChips;
		}


		public List<Equipment> getDrugChips(String ... strings) {
			return parse(drugChips, strings);
		}


		public List<Equipment> getDrugEnergys() {
			return drugEnergys;
		}


		public List<Equipment> getDrugEnergys(String ... strings) {
			return parse(drugEnergys, strings);
		}


		/**
		 * Live map; there is no setter for it or for allLists, so only add fills them.
		 */
		public Map<Integer,Equipment> getEquipMap() {
			return equipMap;
		}


		public List<Equipment> getGifts() {
			return gifts;
		}


		public List<Equipment> getGifts(String ... strings) {
			return parse(gifts, strings);
		}


		public List<Equipment> getWeaponGuns() {
			return weaponGuns;
		}


		public List<Equipment> getWeaponGuns(String ... strings) {
			return parse(weaponGuns, strings);
		}


		public List<Equipment> getWeaponMelees() {
			return weaponMelees;
		}


		public List<Equipment> getWeaponMelees(String ... strings) {
			return parse(weaponMelees, strings);
		}


		public List<Equipment> getWeaponMissiles() {
			return weaponMissiles;
		}


		public List<Equipment> getWeaponMissiles(String ... strings) {
			return parse(weaponMissiles, strings);
		}


		/**
		 * 这个方法是根据条件筛选,前提是条件的key字段在对象中有相同名字的public属性和get方法
		 * 支持:< > ~ ! %五种连接方式，例如"\"id>\":2,\"num<\":5"
		 * 同一个条件里的各项都要满足,多个条件满足其中一个即可
		 */
		@SuppressWarnings("unchecked")
		public List<Equipment> parse(List<Equipment> eqps, String ... strings ){
			// A null array, or a call with no strings (an empty array), returns the input list
			// itself.
			if(strings == null || strings.length == 0){
				return eqps;
			}
			// The result keeps the input order and holds each item at most once, since a match
			// jumps straight to the next item.
			List<Equipment> matched = new ArrayList<Equipment>();
			
			JSONObject[] jsons = new JSONObject[strings.length];
			for(int i =0 ;i < strings.length;i++){
				try {
					// Each string is wrapped in braces, so "id>":2 becomes {"id>":2}. A string
					// that fails to parse leaves a null slot, which is skipped later and never
					// counts as a match.
					jsons[i] = new JSONObject("{" + strings[i] + "}");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			Iterator<String> keys;
			Field field;
			String methodName = "";
			outer:
			for (Equipment eqp : eqps) {
				// Example: with conditions "attack>":5,"bullet<":10 and "repel~":1, a Weapon with
				// attack 8, bullet 12 and repel 1 fails the first at bullet, because 12 is not
				// below 10, and is kept by the second.
				nextJson:
				for (JSONObject condition : jsons) {
					if(condition == null)
						continue;
					keys = condition.keys();
					String key;
					// An empty condition string gives an object with no keys, so this loop never
					// runs and every item matches.
					while(keys.hasNext()){
						try {
							key = keys.next();
							String expected = condition.getString(key);
							// The last character of the key is the operator and the rest is the
							// field name; for "attack>" the field is attack and the operator is >.
							String fieldName = key.substring(0, key.length()-1);
							// getField finds only public fields on the runtime subclass, so a
							// Weapon field like attack is missing on an Armor, and the handler
							// below rejects that condition for that item.
							field = eqp.getClass().getField(fieldName);
							methodName = fieldName.charAt(0)+"";
							methodName = methodName.toUpperCase() + fieldName.substring(1);
							Method method = eqp.getClass().getMethod("get" + methodName);
							// A getter that returns null makes toString throw, which rejects the
							// condition for that item.
							String value = method.invoke(eqp).toString();
							System.err.println(value+"----"+methodName);
							switch (key.charAt(key.length()-1)) {
							// For String fields the order is lexicographic, so "10" counts as less
							// than "9".
							case '<':
								//小于
								if(field.getType().equals(String.class)){
									if(value.compareTo(expected) < 0){
										continue;
									}
									continue nextJson;
								}else if(new Double(value) >= new Double(expected)){
									continue nextJson;
								}
								continue;
								
							case '>':
								//大于
								if(field.getType().equals(String.class)){
									if(value.compareTo(expected) > 0){
										continue;
									}
									continue nextJson;
								}else if(new Double(value) <= new Double(expected)){
									continue nextJson;
								}
								continue;
								
							// Both equality tests compare the getter's text with the condition
							// text exactly, so a BigDecimal 1.50 does not equal 1.5.
							case '~':
								//等于
								if(value.equals(expected)){
									continue;
								}
								continue nextJson;
								
							case '!':
								//不等于
								if(value.equals(expected)){
									continue nextJson;
								}
								continue;
								
							// Keeps the item when the value text contains the condition text
							// anywhere; an empty condition text matches every value.
							case '%':
								//包含
								if(value.contains(expected)){
									continue;
								}
								continue nextJson;

							// Any other final character rejects the condition.
							default:
								continue nextJson;
							}
						} catch ( Exception e) {
							e.printStackTrace();
							continue nextJson;
						}
					}
					//这个条件的所有项都满足
					matched.add(eqp);
					// Jumping to the next item here is what makes separate strings an OR: later
					// conditions are not tried once one matches.
					continue outer;
				}
			}
			
			return matched;
		}


		/**
		 * Setters replace the list object, so later adds append to the new list, while references
		 * returned earlier keep pointing at the old one.
		 */
		public void setArmorClotheses(List<Equipment> armorClotheses) {
			this.armorClotheses = armorClotheses;
		}


		public void setArmorHeads(List<Equipment> armorHeads) {
			this.armorHeads = armorHeads;
		}


		public void setArmorShoe(List<Equipment> armorShoe) {
			this.armorShoe = armorShoe;
		}


		public void setCrystalGifts(List<Equipment> crystalGifts) {
			this.crystalGifts = crystalGifts;
		}


		public void setDrugChips(List<Equipment> drugChips) {
			this.drugChips = drugChips;
		}


		public void setDrugEnergys(List<Equipment> drugEnergys) {
			this.drugEnergys = drugEnergys;
		}


		public void setGifts(List<Equipment> gifts) {
			this.gifts = gifts;
		}


		public void setWeaponGuns(List<Equipment> weaponGuns) {
			this.weaponGuns = weaponGuns;
		}


		public void setWeaponMelees(List<Equipment> weaponMelees) {
			this.weaponMelees = weaponMelees;
		}


		public void setWeaponMissiles(List<Equipment> weaponMissiles) {
			this.weaponMissiles = weaponMissiles;
		}
		
		
	}
