/*
 * Adds a hero's combat stats and equipped items to the user record; each item is kept as an int id
 * resolved through the shared equipment map in PubAssets. init turns the ids into Weapon, Drug and
 * Armor objects, adds armor bonuses and the user level to energy and attack, and derives average
 * weapon and armor levels. setEquipment puts an item in the slot Tools.getEquipPosition gives it
 * and reruns init, and getEquipment reads a slot back. The single-id setters never rerun init, so
 * derived stats lag until it runs.
 */
package org.evdevel.mecha.entity2;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.EquipPosition;
import org.evdevel.mecha.utils.Tools;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Weapon;

public class Hero extends UserInfo {
	/**
	 * 有用属性
	 */
	public BigDecimal attSpeed; //攻速
	public BigDecimal moveSpeed;//移速
	public int attack; //攻击伤害
	public int resistance;//格挡率
	public int energy;//最大能量
	public Timestamp time;
	/**
	 * 消息
	 */
	public int isFriend;
	public String message;
	public int id;//服务器分配的Hero的ID
	
	
	/**
	 * Armor slots hold only ids; init and getEquipment look the Armor up in the shared map each
	 * time they run.
	 */
	public int clothes;//衣服
	public int head;//帽子
	public int shoe;//鞋子
	/**
	 * Weapon and skill slots pair an id with the object it resolves to; init and the matching
	 * setters keep each pair in step, but writing the public id field directly does not.
	 */
	public Weapon gunWeapon;//枪
	public int gun;
	public Weapon meleesWeapon;//近战武器
	public int melees;
	public Weapon missileWeapon;//远程武器
	public int missile;
	public Drug hurtSkill;
	public int drug;//技能回复药水
	public Drug drugSkill;
	public int stoptime;
	public Drug timeSkill;//技能全体静止
	public int allhurt;//加成伤害
	public int drugCount;
	
	/**
	 * Written only by init, as integer averages of equipped item levels.
	 */
	public int weaponLevel;
	public int armorLevel;
	public int bullet;
	// what the last init added to the row's energy and attack
	private int addedEnergy, addedAttack;
	
	public int getAllhurt() {
		return allhurt;
	}
	public BigDecimal getAttSpeed() {
		return attSpeed;
	}
	public int getAttack() {
		return attack;
	}
	public int getBullet() {
		return bullet;
	}
	public int getClothes() {
		return clothes;
	}
	public int getDrug() {
		return drug;
	}
	public int getDrugCount() {
		return drugCount;
	}
	public Drug getDrugSkill() {
		return drugSkill;
	}
	public int getEnergy() {
		return energy;
	}
	@SuppressWarnings("unchecked")
	public <T extends Equipment>T getEquipment( T eq){
		T found = null;
		EquipPosition position = Tools.getEquipPosition(eq);
		switch (position) {
		case MELEES:
			found = (T) meleesWeapon;
			break;
		case HAT:
			found = (T) PubAssets.equipments.getEquipMap().get(head);
			break;
		case GUN:
			found = (T) gunWeapon;
			break;
		case CLOTHES:
			found = (T) PubAssets.equipments.getEquipMap().get(clothes);
			break;
		case MISSILE:
			found = (T) missileWeapon;
			break;
		case SHOE:
			found = (T) PubAssets.equipments.getEquipMap().get(shoe);
			break;
		// Other positions return null.
		default:
			break;
		}
		return found;
	}
	public int getGun() {
		return gun;
	}
	public Weapon getGunWeapon() {
		return gunWeapon;
	}
	public int getHead() {
		return head;
	}
	public Drug getHurtSkill() {
		return hurtSkill;
	}
	public int getId() {
		return id;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public int getMelees() {
		return melees;
	}
	public Weapon getMeleesWeapon() {
		return meleesWeapon;
	}
	public String getMessage() {
		return message;
	}
	public int getMissile() {
		return missile;
	}
	public Weapon getMissileWeapon() {
		return missileWeapon;
	}
	public BigDecimal getMoveSpeed() {
		return moveSpeed;
	}
	public int getResistance() {
		return resistance;
	}
	public int getShoe() {
		return shoe;
	}
	public int getStoptime() {
		return stoptime;
	}
	public Timestamp getTime() {
		return time;
	}
	public Drug getTimeSkill() {
		return timeSkill;
	}
	/**
	 * Head, clothes and shoe must resolve to Armor, and melees and gun to Weapon, because their
	 * getters are called here; a missing id throws NullPointerException. Missile and the three
	 * skills are not dereferenced.
	 */
	public void init(){
		gunWeapon = (Weapon) PubAssets.equipments.getEquipMap().get(gun);
		meleesWeapon = (Weapon) PubAssets.equipments.getEquipMap().get(melees);
		missileWeapon = (Weapon) PubAssets.equipments.getEquipMap().get(missile);
		drugSkill = (Drug) PubAssets.equipments.getEquipMap().get(drug);
		timeSkill = (Drug) PubAssets.equipments.getEquipMap().get(stoptime);
		hurtSkill = (Drug) PubAssets.equipments.getEquipMap().get(allhurt);
		
		Armor head = (Armor) PubAssets.equipments.getEquipMap().get(this.head);
		Armor cloths = (Armor) PubAssets.equipments.getEquipMap().get(clothes);
		Armor shoe = (Armor) PubAssets.equipments.getEquipMap().get(this.shoe);
		// Energy is the row's energy (90 for a new hero, raised by 使用) plus the three armor
		// bonuses plus the user level; what the previous init added is taken off first. For
		// example, 90 with bonuses of 5, 10 and 5 at level 3 gives 113.
		energy -= addedEnergy;
		addedEnergy = head.getAddEnergy() + cloths.getAddEnergy() + shoe.getAddEnergy() + getUser_level();
		energy += addedEnergy;
		// Integer division truncates, and the missile is left out: melee 3 with gun 4 gives 3, and
		// armor 2, 3 and 5 gives 3.
		weaponLevel = (meleesWeapon.getLevel() + gunWeapon.getLevel()) / 2;
		armorLevel = (head.getLevel() + cloths.getLevel() + shoe.getLevel()) / 3;
		// The row's attack (1 for a new hero, raised by 使用) plus the levels above 1.
		attack += getUser_level() - 1 - addedAttack;
		addedAttack = getUser_level() - 1;
	}
	public void setAllhurt(int allhurt) {
		this.allhurt = allhurt;
		this.hurtSkill = (Drug) PubAssets.equipments.getEquipMap().get(allhurt);
	}
	public void setAttSpeed(BigDecimal attSpeed) {
		this.attSpeed = attSpeed;
	}
	public void setAttack(int attack) {
		this.attack = attack;
	}

	public void setBullet(int bullet) {
		this.bullet = bullet;
	}
	public void setClothes(int clothes) {
		// Only the id changes; energy and armorLevel keep the old armor's share until init runs.
		// setHead and setShoe behave the same.
		this.clothes = clothes;
	}
	public void setDrug(int drug) {
		this.drug = drug;
		this.drugSkill = (Drug) PubAssets.equipments.getEquipMap().get(drug);
	}
	public void setDrugCount(int drugCount) {
		this.drugCount = drugCount;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	/**
	 * A position outside the six listed leaves every id unchanged, but init still runs.
	 */
	public <T extends Equipment>void setEquipment(T e){
		EquipPosition position = Tools.getEquipPosition(e);
		switch (position) {
		case MELEES:
			this.melees = e.getId();
			break;
		case HAT:
			this.head = e.getId();
			break;
		case GUN:
			this.gun = e.getId();
			break;
		case CLOTHES:
			this.clothes = e.getId();
			break;
		case MISSILE:
			this.missile = e.getId();
			break;
		case SHOE:
			this.shoe = e.getId();
			break;
		default:
			break;
		}
		init();
	}
	public void setGun(int gun) {
		this.gun = gun;
		// Refreshes only gunWeapon; weaponLevel keeps its old value until init runs.
		this.gunWeapon = (Weapon) PubAssets.equipments.getEquipMap().get(gun);
	}
	public void setHead(int head) {
		this.head = head;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public void setMelees(int melees) {
		this.melees = melees;
		this.meleesWeapon =  (Weapon) PubAssets.equipments.getEquipMap().get(melees);
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMissile(int missile) {
		this.missile = missile;
		this.missileWeapon = (Weapon) PubAssets.equipments.getEquipMap().get(missile);
	}
	public void setMoveSpeed(BigDecimal moveSpeed) {
		this.moveSpeed = moveSpeed;
	}
	public void setResistance(int resistance) {
		this.resistance = resistance;
	}
	public void setShoe(int shoe) {
		this.shoe = shoe;
	}
	public void setStoptime(int stoptime) {
		this.stoptime = stoptime;
		this.timeSkill = (Drug) PubAssets.equipments.getEquipMap().get(stoptime);
	}
	public void setTime(Timestamp time) {
		this.time = time;
	}
}
