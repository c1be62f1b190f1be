-- Schema and seed data of the game's SQLite database (appdata2.db).
-- Applied once to a fresh database, statement by statement: every statement ends with a
-- semicolon at the end of its line, no other line holds one, and comments sit on their own lines.

-- ---------------------------------------------------------------------------------------------
-- Player tables
-- ---------------------------------------------------------------------------------------------

-- user_password is NULL for loginyidong users. user_progress = (map+1)*100 + (section+1)*10.
-- user_mcoin = gold, user_hcoin = crystals, user_energy = 核能 (updateEnergy refills it up to 36).
CREATE TABLE user (user_id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_loginname TEXT UNIQUE NOT NULL, user_password TEXT,
  user_nickname TEXT, user_win INTEGER DEFAULT 0, user_lose INTEGER DEFAULT 0,
  user_max_task INTEGER DEFAULT 0,
  user_progress INTEGER DEFAULT 110,
  user_mcoin INTEGER DEFAULT 10000, user_hcoin INTEGER DEFAULT 50,
  user_isteach INTEGER DEFAULT 0,
  user_energy INTEGER DEFAULT 24,
  user_exp INTEGER DEFAULT 0, user_level INTEGER DEFAULT 1);

-- head..missile hold equipment ids, drug/stoptime/allhurt the skill ids (0 = none).
CREATE TABLE hero (id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id INTEGER UNIQUE NOT NULL, energy INTEGER, attack INTEGER,
  attSpeed NUMERIC, moveSpeed NUMERIC, resistance INTEGER, bullet INTEGER,
  head INTEGER, clothes INTEGER, shoe INTEGER, melees INTEGER, gun INTEGER, missile INTEGER,
  drug INTEGER, stoptime INTEGER DEFAULT 0, allhurt INTEGER DEFAULT 0);

-- Positional inserts rely on the column order (id, user_id, equip, isequiped).
CREATE TABLE bag (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL,
  equip INTEGER NOT NULL, isequiped INTEGER DEFAULT 0);

CREATE TABLE friend (id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id_me INTEGER NOT NULL, user_id_you INTEGER NOT NULL, time TEXT);

-- time is text 'yyyy-MM-dd HH:mm:ss'.
CREATE TABLE mail (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id_from INTEGER,
  user_id_to INTEGER, message TEXT, time TEXT);

-- notice_times is text 'yyyy-MM-dd HH:mm:ss'.
CREATE TABLE notice (notice_id INTEGER PRIMARY KEY AUTOINCREMENT, notice_name TEXT,
  notice_context TEXT, notice_times TEXT);

-- One row per quick-registered guest, inserted as (null, date text).
CREATE TABLE generate (id INTEGER PRIMARY KEY AUTOINCREMENT, created TEXT);

-- survival_time in ms, update_time = yyyyMMdd as an int.
CREATE TABLE remain_times (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER UNIQUE,
  user_nickname TEXT, remain_times INTEGER DEFAULT 3, kill_count INTEGER DEFAULT 0,
  survival_time INTEGER DEFAULT 0,
  update_time INTEGER DEFAULT 0);

-- ---------------------------------------------------------------------------------------------
-- SMS billing tables (hret/status -2 = pending)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE smsbuy (buyid INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL,
  goods_id TEXT NOT NULL, cpserviceid TEXT, consumecode TEXT NOT NULL, cpparam TEXT NOT NULL,
  hret INTEGER DEFAULT -2, status INTEGER DEFAULT -2,
  transido TEXT, versionid TEXT, createtime TEXT NOT NULL);

CREATE TABLE cpparam (cpparam INTEGER PRIMARY KEY AUTOINCREMENT, cpserviceid TEXT NOT NULL);

CREATE TABLE unread (msgid INTEGER PRIMARY KEY AUTOINCREMENT, cpparam TEXT NOT NULL,
  user_id TEXT NOT NULL, msg TEXT NOT NULL);

-- requestSMS looks up daoju.pid with the goods id read as an int ('1'..'7'), and the code is
-- the billing code the client passes on (the same 001..007 ShopDetail bills with).
CREATE TABLE daoju (pid TEXT PRIMARY KEY, code TEXT);

-- ---------------------------------------------------------------------------------------------
-- Static tables, loaded by the client (select * from role / equipment / tasks)
-- ---------------------------------------------------------------------------------------------

-- code = 'rw' + enemy id (02..10) + variant (01..05), e.g. rw0203.
CREATE TABLE role (code TEXT PRIMARY KEY, energy INTEGER, attack INTEGER, exp INTEGER, mcoin INTEGER);

-- One wide table for every item kind, the class is chosen by type:
--   1 melee, 2 gun, 3 missile (Weapon), 4 head, 5 clothes, 6 shoe (Armor),
--   7 skill, 8 material (Drug), 13 gift (Gift), 14 crystal gift (CrystalGift).
-- Columns of the other kinds stay NULL. Inside its own kind -1 means "not applicable":
-- buy_mcoin/buy_hcoin -1 = not sold for gold/crystals (a price is never 0), level -1 = no level.
-- image is the region eq<type> of img/public.pack. Upgrades go to id+1, up to level 5.
CREATE TABLE equipment (id INTEGER PRIMARY KEY, type INTEGER, equipName TEXT, "desc" TEXT,
  image TEXT, level INTEGER, buy_hcoin INTEGER, buy_mcoin INTEGER,
  level_up_hcoin INTEGER, level_up_mcoin INTEGER,
  attScope REAL, attSpeed REAL, attack INTEGER, bullet INTEGER, repel INTEGER,
  addAttSpeed REAL, addEnergy INTEGER, resistance INTEGER,
  addfAttack INTEGER, addfBullet REAL, addfEnergy INTEGER, all_hurt INTEGER,
  cool_down INTEGER, restoreEnergy REAL, stop_time INTEGER,
  item_count INTEGER, item_id INTEGER);

-- A task is done once user_max_task reaches its id. fightover sets it when the story progress
-- first reaches receive (210..610 = the next map opened, 680 = the last section of map 6 cleared
-- at progress 680) and puts reward_good in the bag. The client adds reward to the gold.
CREATE TABLE tasks (id INTEGER PRIMARY KEY, taskname TEXT, taskdesc TEXT, tasktarget TEXT,
  receive TEXT, reward INTEGER, reward_good INTEGER);

-- ---------------------------------------------------------------------------------------------
-- Seed: equipment
-- ---------------------------------------------------------------------------------------------

-- Weapons, two chains of 5 levels per type. Level 1 of the first chain is the default outfit
-- (melee 1, gun 51, missile 86). Only level 1 is sold, higher levels come from upgrading, except
-- the first gun and missile chains, sold at every level for the level-1 price plus the gold
-- upgrades up to it, so that the gold shop's 辅助武器 tab has a second page.
-- attSpeed scales the frame time of the attack (smaller = faster), bullet -1 = no ammo count.
INSERT INTO equipment (id, type, equipName, "desc", image, level, buy_hcoin, buy_mcoin, level_up_hcoin, level_up_mcoin,
  attScope, attSpeed, attack, bullet, repel) VALUES
(1, 1, '光束剑', '近战武器,攻击身前的敌人', 'eq1', 1, -1, 500, 5, 500, 150, 1.0, 12, -1, 20),
(2, 1, '光束剑', '近战武器,攻击身前的敌人', 'eq1', 2, -1, -1, 10, 1000, 150, 0.95, 16, -1, 20),
(3, 1, '光束剑', '近战武器,攻击身前的敌人', 'eq1', 3, -1, -1, 20, 2000, 150, 0.9, 20, -1, 20),
(4, 1, '光束剑', '近战武器,攻击身前的敌人', 'eq1', 4, -1, -1, 40, 4000, 150, 0.85, 25, -1, 20),
(5, 1, '光束剑', '近战武器,攻击身前的敌人', 'eq1', 5, -1, -1, -1, -1, 150, 0.8, 30, -1, 20),
(6, 1, '等离子刀', '强化近战武器,击退更远', 'eq1', 1, 30, 3000, 10, 1000, 150, 0.9, 18, -1, 25),
(7, 1, '等离子刀', '强化近战武器,击退更远', 'eq1', 2, -1, -1, 20, 2000, 150, 0.85, 24, -1, 25),
(8, 1, '等离子刀', '强化近战武器,击退更远', 'eq1', 3, -1, -1, 40, 4000, 150, 0.8, 30, -1, 25),
(9, 1, '等离子刀', '强化近战武器,击退更远', 'eq1', 4, -1, -1, 80, 8000, 150, 0.75, 37, -1, 25),
(10, 1, '等离子刀', '强化近战武器,击退更远', 'eq1', 5, -1, -1, -1, -1, 150, 0.7, 45, -1, 25),
(51, 2, '脉冲枪', '主战枪械,射出普通子弹', 'eq2', 1, -1, 500, 5, 500, 960, 1.0, 8, -1, 5),
(52, 2, '脉冲枪', '主战枪械,射出普通子弹', 'eq2', 2, -1, 1000, 10, 1000, 960, 0.95, 11, -1, 5),
(53, 2, '脉冲枪', '主战枪械,射出普通子弹', 'eq2', 3, -1, 2000, 20, 2000, 960, 0.9, 14, -1, 5),
(54, 2, '脉冲枪', '主战枪械,射出普通子弹', 'eq2', 4, -1, 4000, 40, 4000, 960, 0.85, 18, -1, 5),
(55, 2, '脉冲枪', '主战枪械,射出普通子弹', 'eq2', 5, -1, 8000, -1, -1, 960, 0.8, 22, -1, 5),
(56, 2, '激光步枪', '强化枪械,子弹威力更大', 'eq2', 1, 30, 3000, 10, 1000, 960, 0.9, 12, -1, 8),
(57, 2, '激光步枪', '强化枪械,子弹威力更大', 'eq2', 2, -1, -1, 20, 2000, 960, 0.85, 16, -1, 8),
(58, 2, '激光步枪', '强化枪械,子弹威力更大', 'eq2', 3, -1, -1, 40, 4000, 960, 0.8, 20, -1, 8),
(59, 2, '激光步枪', '强化枪械,子弹威力更大', 'eq2', 4, -1, -1, 80, 8000, 960, 0.75, 25, -1, 8),
(60, 2, '激光步枪', '强化枪械,子弹威力更大', 'eq2', 5, -1, -1, -1, -1, 960, 0.7, 30, -1, 8),
(86, 3, '追踪飞弹', '辅助武器,发射飞弹', 'eq3', 1, -1, 800, 5, 500, 960, 1.2, 30, 20, 30),
(87, 3, '追踪飞弹', '辅助武器,发射飞弹', 'eq3', 2, -1, 1300, 10, 1000, 960, 1.15, 40, 20, 30),
(88, 3, '追踪飞弹', '辅助武器,发射飞弹', 'eq3', 3, -1, 2300, 20, 2000, 960, 1.1, 50, 20, 30),
(89, 3, '追踪飞弹', '辅助武器,发射飞弹', 'eq3', 4, -1, 4300, 40, 4000, 960, 1.05, 62, 20, 30),
(90, 3, '追踪飞弹', '辅助武器,发射飞弹', 'eq3', 5, -1, 8300, -1, -1, 960, 1.0, 75, 20, 30),
(91, 3, '集束飞弹', '强化飞弹,爆炸威力更大', 'eq3', 1, 40, 4000, 10, 1000, 960, 1.1, 45, 20, 40),
(92, 3, '集束飞弹', '强化飞弹,爆炸威力更大', 'eq3', 2, -1, -1, 20, 2000, 960, 1.05, 58, 20, 40),
(93, 3, '集束飞弹', '强化飞弹,爆炸威力更大', 'eq3', 3, -1, -1, 40, 4000, 960, 1.0, 72, 20, 40),
(94, 3, '集束飞弹', '强化飞弹,爆炸威力更大', 'eq3', 4, -1, -1, 80, 8000, 960, 0.95, 88, 20, 40),
(95, 3, '集束飞弹', '强化飞弹,爆炸威力更大', 'eq3', 5, -1, -1, -1, -1, 960, 0.9, 105, 20, 40);

-- Armour, two chains of 5 levels per type. The default outfit is head 126, clothes 151, shoe 176.
-- addAttSpeed is a fraction (0.01 shows as 1.0%) and is never NULL.
INSERT INTO equipment (id, type, equipName, "desc", image, level, buy_hcoin, buy_mcoin, level_up_hcoin, level_up_mcoin,
  addAttSpeed, addEnergy, resistance) VALUES
(126, 4, '合金头盔', '头部护甲,提高能源', 'eq4', 1, -1, 400, 4, 400, 0.01, 5, 1),
(127, 4, '合金头盔', '头部护甲,提高能源', 'eq4', 2, -1, -1, 8, 800, 0.02, 8, 2),
(128, 4, '合金头盔', '头部护甲,提高能源', 'eq4', 3, -1, -1, 16, 1600, 0.03, 11, 3),
(129, 4, '合金头盔', '头部护甲,提高能源', 'eq4', 4, -1, -1, 32, 3200, 0.04, 15, 4),
(130, 4, '合金头盔', '头部护甲,提高能源', 'eq4', 5, -1, -1, -1, -1, 0.05, 20, 5),
(131, 4, '战术头盔', '强化头部护甲', 'eq4', 1, 25, 2500, 8, 800, 0.02, 8, 2),
(132, 4, '战术头盔', '强化头部护甲', 'eq4', 2, -1, -1, 16, 1600, 0.03, 12, 3),
(133, 4, '战术头盔', '强化头部护甲', 'eq4', 3, -1, -1, 32, 3200, 0.04, 16, 4),
(134, 4, '战术头盔', '强化头部护甲', 'eq4', 4, -1, -1, 64, 6400, 0.05, 21, 5),
(135, 4, '战术头盔', '强化头部护甲', 'eq4', 5, -1, -1, -1, -1, 0.06, 27, 6),
(151, 5, '合金胸甲', '身躯护甲,提高能源', 'eq5', 1, -1, 600, 4, 400, 0.01, 10, 1),
(152, 5, '合金胸甲', '身躯护甲,提高能源', 'eq5', 2, -1, -1, 8, 800, 0.02, 15, 2),
(153, 5, '合金胸甲', '身躯护甲,提高能源', 'eq5', 3, -1, -1, 16, 1600, 0.03, 20, 3),
(154, 5, '合金胸甲', '身躯护甲,提高能源', 'eq5', 4, -1, -1, 32, 3200, 0.04, 26, 4),
(155, 5, '合金胸甲', '身躯护甲,提高能源', 'eq5', 5, -1, -1, -1, -1, 0.05, 33, 5),
(156, 5, '重装胸甲', '强化身躯护甲', 'eq5', 1, 35, 3500, 8, 800, 0.02, 15, 2),
(157, 5, '重装胸甲', '强化身躯护甲', 'eq5', 2, -1, -1, 16, 1600, 0.03, 21, 3),
(158, 5, '重装胸甲', '强化身躯护甲', 'eq5', 3, -1, -1, 32, 3200, 0.04, 28, 4),
(159, 5, '重装胸甲', '强化身躯护甲', 'eq5', 4, -1, -1, 64, 6400, 0.05, 36, 5),
(160, 5, '重装胸甲', '强化身躯护甲', 'eq5', 5, -1, -1, -1, -1, 0.06, 45, 6),
(176, 6, '合金战靴', '腿部护甲,提高能源', 'eq6', 1, -1, 400, 4, 400, 0.01, 5, 1),
(177, 6, '合金战靴', '腿部护甲,提高能源', 'eq6', 2, -1, -1, 8, 800, 0.02, 8, 2),
(178, 6, '合金战靴', '腿部护甲,提高能源', 'eq6', 3, -1, -1, 16, 1600, 0.03, 11, 3),
(179, 6, '合金战靴', '腿部护甲,提高能源', 'eq6', 4, -1, -1, 32, 3200, 0.04, 15, 4),
(180, 6, '合金战靴', '腿部护甲,提高能源', 'eq6', 5, -1, -1, -1, -1, 0.05, 20, 5),
(181, 6, '喷射战靴', '强化腿部护甲', 'eq6', 1, 25, 2500, 8, 800, 0.02, 8, 2),
(182, 6, '喷射战靴', '强化腿部护甲', 'eq6', 2, -1, -1, 16, 1600, 0.03, 12, 3),
(183, 6, '喷射战靴', '强化腿部护甲', 'eq6', 3, -1, -1, 32, 3200, 0.04, 16, 4),
(184, 6, '喷射战靴', '强化腿部护甲', 'eq6', 4, -1, -1, 64, 6400, 0.05, 21, 5),
(185, 6, '喷射战靴', '强化腿部护甲', 'eq6', 5, -1, -1, -1, -1, 0.06, 27, 6);

-- Skills (type 7), bought level by level in the skill shop, whose 15 cells take the type-7
-- rows in this order: 201-205 能源体 (restoreEnergy = share of max energy restored),
-- 212-216 时间停止 (stop_time in s), 217-221 力量源 (all_hurt = damage to every enemy).
-- cool_down is in seconds. 201 is every new hero's skill.
INSERT INTO equipment (id, type, equipName, "desc", image, level, buy_hcoin, buy_mcoin, level_up_hcoin, level_up_mcoin,
  addfAttack, addfBullet, addfEnergy, all_hurt, cool_down, restoreEnergy, stop_time) VALUES
(201, 7, '能源体', '战斗中恢复20%能源', 'eq7', 1, 10, -1, -1, -1, -1, -1, -1, -1, 20, 0.2, -1),
(202, 7, '能源体', '战斗中恢复30%能源', 'eq7', 2, 20, -1, -1, -1, -1, -1, -1, -1, 18, 0.3, -1),
(203, 7, '能源体', '战斗中恢复40%能源', 'eq7', 3, 40, -1, -1, -1, -1, -1, -1, -1, 16, 0.4, -1),
(204, 7, '能源体', '战斗中恢复50%能源', 'eq7', 4, 60, -1, -1, -1, -1, -1, -1, -1, 14, 0.5, -1),
(205, 7, '能源体', '战斗中恢复60%能源', 'eq7', 5, 80, -1, -1, -1, -1, -1, -1, -1, 12, 0.6, -1),
(212, 7, '时间停止', '所有敌人停止行动3秒', 'eq7', 1, 20, -1, -1, -1, -1, -1, -1, -1, 30, -1, 3),
(213, 7, '时间停止', '所有敌人停止行动4秒', 'eq7', 2, 30, -1, -1, -1, -1, -1, -1, -1, 28, -1, 4),
(214, 7, '时间停止', '所有敌人停止行动5秒', 'eq7', 3, 50, -1, -1, -1, -1, -1, -1, -1, 26, -1, 5),
(215, 7, '时间停止', '所有敌人停止行动6秒', 'eq7', 4, 70, -1, -1, -1, -1, -1, -1, -1, 24, -1, 6),
(216, 7, '时间停止', '所有敌人停止行动7秒', 'eq7', 5, 90, -1, -1, -1, -1, -1, -1, -1, 22, -1, 7),
(217, 7, '力量源', '对场上所有敌人造成50点伤害', 'eq7', 1, 20, -1, -1, -1, -1, -1, -1, 50, 30, -1, -1),
(218, 7, '力量源', '对场上所有敌人造成100点伤害', 'eq7', 2, 30, -1, -1, -1, -1, -1, -1, 100, 28, -1, -1),
(219, 7, '力量源', '对场上所有敌人造成150点伤害', 'eq7', 3, 50, -1, -1, -1, -1, -1, -1, 150, 26, -1, -1),
(220, 7, '力量源', '对场上所有敌人造成200点伤害', 'eq7', 4, 70, -1, -1, -1, -1, -1, -1, 200, 24, -1, -1),
(221, 7, '力量源', '对场上所有敌人造成250点伤害', 'eq7', 5, 90, -1, -1, -1, -1, -1, -1, 250, 22, -1, -1);

-- Materials (type 8, used from the bag's 素材 tab: useItem adds addfEnergy and addfAttack to
-- the hero, so both are >= 0). 206/208/210 are the packs the gifts and recharges put in the bag,
-- sold for crystals. 230-234 are the task reward chips, not sold.
INSERT INTO equipment (id, type, equipName, "desc", image, level, buy_hcoin, buy_mcoin, level_up_hcoin, level_up_mcoin,
  addfAttack, addfBullet, addfEnergy, all_hurt, cool_down, restoreEnergy, stop_time) VALUES
(206, 8, '小型强化包', '使用后能源+2,攻击力+1', 'eq8', -1, 5, -1, -1, -1, 1, -1, 2, -1, -1, -1, -1),
(208, 8, '中型强化包', '使用后能源+4,攻击力+2', 'eq8', -1, 10, -1, -1, -1, 2, -1, 4, -1, -1, -1, -1),
(210, 8, '大型强化包', '使用后能源+6,攻击力+3', 'eq8', -1, 20, -1, -1, -1, 3, -1, 6, -1, -1, -1, -1),
(230, 8, '破坏力芯片', '使用后攻击力+3', 'eq8', -1, -1, -1, -1, -1, 3, -1, 0, -1, -1, -1, -1),
(231, 8, '机动性芯片', '使用后能源+3,攻击力+2', 'eq8', -1, -1, -1, -1, -1, 2, -1, 3, -1, -1, -1, -1),
(232, 8, '灵活性芯片', '使用后能源+5,攻击力+2', 'eq8', -1, -1, -1, -1, -1, 2, -1, 5, -1, -1, -1, -1),
(233, 8, '防护芯片', '使用后能源+10', 'eq8', -1, -1, -1, -1, -1, 0, -1, 10, -1, -1, -1, -1),
(234, 8, '均衡性芯片', '使用后能源+10,攻击力+4', 'eq8', -1, -1, -1, -1, -1, 4, -1, 10, -1, -1, -1, -1);

-- Gifts (type 13) and crystal gifts (type 14), paid by SMS in the mall (buy_hcoin = price in
-- 点, 1元 = 100点). ShopDetail bills them as 222->005, 223->006, 224->007, 226->001, 227->002,
-- 228->003, 229->004, and chongzhiitem grants: 005 10x206, 006 8x208, 007 6x210, 001 1 crystal,
-- 002 30 crystals, 003 20000 gold, 004 100 crystals. item_id -1 = crystals or gold, no item.
INSERT INTO equipment (id, type, equipName, "desc", image, level, buy_hcoin, buy_mcoin, level_up_hcoin, level_up_mcoin,
  item_count, item_id) VALUES
(222, 13, '小型强化礼包', '内含小型强化包10个', 'eq13', -1, 200, -1, -1, -1, 10, 206),
(223, 13, '中型强化礼包', '内含中型强化包8个', 'eq13', -1, 400, -1, -1, -1, 8, 208),
(224, 13, '大型强化礼包', '内含大型强化包6个', 'eq13', -1, 600, -1, -1, -1, 6, 210),
(226, 14, '1水晶', '获得水晶1个', 'eq14', -1, 10, -1, -1, -1, 1, -1),
(227, 14, '30水晶', '获得水晶30个', 'eq14', -1, 200, -1, -1, -1, 30, -1),
(228, 14, '20000金币', '获得金币20000', 'eq14', -1, 200, -1, -1, -1, 20000, -1),
(229, 14, '100水晶', '获得水晶100个', 'eq14', -1, 600, -1, -1, -1, 100, -1);

-- ---------------------------------------------------------------------------------------------
-- Seed: enemies. Fights use ids 02..10 (rw01 is the player) with variants 01..05
-- (CheckpointsData and BattleScreen), stats grow with both.
-- ---------------------------------------------------------------------------------------------
INSERT INTO role (code, energy, attack, exp, mcoin) VALUES
('rw0201', 20, 2, 2, 10),
('rw0202', 45, 4, 4, 20),
('rw0203', 70, 6, 6, 30),
('rw0204', 95, 8, 8, 40),
('rw0205', 120, 10, 10, 50),
('rw0301', 25, 2, 2, 12),
('rw0302', 50, 4, 4, 22),
('rw0303', 75, 6, 6, 32),
('rw0304', 100, 8, 8, 42),
('rw0305', 125, 10, 10, 52),
('rw0401', 30, 3, 2, 14),
('rw0402', 55, 5, 4, 24),
('rw0403', 80, 7, 6, 34),
('rw0404', 105, 9, 8, 44),
('rw0405', 130, 11, 10, 54),
('rw0501', 35, 3, 3, 16),
('rw0502', 60, 5, 5, 26),
('rw0503', 85, 7, 7, 36),
('rw0504', 110, 9, 9, 46),
('rw0505', 135, 11, 11, 56),
('rw0601', 40, 4, 3, 18),
('rw0602', 65, 6, 5, 28),
('rw0603', 90, 8, 7, 38),
('rw0604', 115, 10, 9, 48),
('rw0605', 140, 12, 11, 58),
('rw0701', 45, 4, 3, 20),
('rw0702', 70, 6, 5, 30),
('rw0703', 95, 8, 7, 40),
('rw0704', 120, 10, 9, 50),
('rw0705', 145, 12, 11, 60),
('rw0801', 50, 5, 4, 22),
('rw0802', 75, 7, 6, 32),
('rw0803', 100, 9, 8, 42),
('rw0804', 125, 11, 10, 52),
('rw0805', 150, 13, 12, 62),
('rw0901', 55, 5, 4, 24),
('rw0902', 80, 7, 6, 34),
('rw0903', 105, 9, 8, 44),
('rw0904', 130, 11, 10, 54),
('rw0905', 155, 13, 12, 64),
('rw1001', 60, 6, 4, 26),
('rw1002', 85, 8, 6, 36),
('rw1003', 110, 10, 8, 46),
('rw1004', 135, 12, 10, 56),
('rw1005', 160, 14, 12, 66);

-- ---------------------------------------------------------------------------------------------
-- Seed: tasks 1-6, one per map (TaskScreen shows 1-6, FightScreen sends reward and reward_good)
-- ---------------------------------------------------------------------------------------------

INSERT INTO tasks (id, taskname, taskdesc, tasktarget, receive, reward, reward_good) VALUES
(1, '营救世子', '黑色恐怖军团抓走了首长的儿子,穿越大螺旋星系将他带回来.', '通关第1个星系的全部8个小节', '210', 3200, 230),
(2, '守卫中央C区', '黑色恐怖分子潜入中央C区,阻止他们的阴谋.', '通关第2个星系的全部8个小节', '310', 5400, 230),
(3, '阻止X军团', '阿斯兰组建了X军团,要摧毁中央C区.', '通关第3个星系的全部8个小节', '410', 8000, 231),
(4, '解除炸药危机', '邻郊埋伏了大量炸药,想办法解除这场危机.', '通关第4个星系的全部8个小节', '510', 10800, 232),
(5, '剿灭恐怖分子', '恐怖分子的聚集地可能在涡状星系中,将他们全部剿灭.', '通关第5个星系的全部8个小节', '610', 12200, 233),
(6, '支援中央B区', '中央A区已经失守,立即前去支援中央B区.', '通关第6个星系的全部8个小节', '680', 23000, 234);

-- ---------------------------------------------------------------------------------------------
-- Seed: notices, billing codes
-- ---------------------------------------------------------------------------------------------

INSERT INTO notice (notice_name, notice_context, notice_times) VALUES
('欢迎来到机甲世界', '完成星系中的关卡可以获得金币和经验,通关一个星系即完成一个任务.', '2015-01-10 10:00:00'),
('核能说明', '每次进入关卡消耗1点核能,每过1小时回复1个.', '2015-01-12 10:00:00'),
('商城开放', '商城出售部件,素材和礼包,欢迎选购.', '2015-01-13 10:00:00');

INSERT INTO daoju (pid, code) VALUES
('1', '001'),
('2', '002'),
('3', '003'),
('4', '004'),
('5', '005'),
('6', '006'),
('7', '007');

-- ---------------------------------------------------------------------------------------------
-- Seed: admin/admin, e.g. for the Desktop branch of menu2 (MenuScreen) given as its system
-- properties, with the same rows regist makes for a new user.
-- ---------------------------------------------------------------------------------------------

INSERT INTO user (user_id, user_loginname, user_password, user_nickname) VALUES (1, 'admin', 'admin', 'admin');
INSERT INTO hero (user_id, energy, attack, attSpeed, moveSpeed, resistance, bullet, head, clothes, shoe, melees, gun, missile, drug) VALUES (1, 90, 1, 1, 1, 0, 100, 126, 151, 176, 1, 51, 86, 201);
INSERT INTO remain_times (user_id, user_nickname, remain_times, kill_count, survival_time, update_time) VALUES (1, 'admin', 3, 0, 0, 0);
