/*
 * Holds the static lookup tables and user profile for three calculators, along with display
 * strings and help text. Food and sport data are parallel arrays grouped by category: an offsets
 * array gives where each category starts in the name and calorie arrays. The profile lives in
 * static fields. load() fills them from MIDP record stores, and setProfile or setWeight change
 * them and write them back. Each value has its own record store, named by its key, that holds one
 * four-byte int in record 1; encodeInt produces it and readRecord decodes it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 数据类
 */
public final class AppData {
    /**
     * Two entries: index 0 is the application title and index 1 is its version label.
     */
    public static final String[] appInfo = {"健康计算器", "2006-08-01 V 1.0.4"};

    /**
     * 主界面图标文件路径
     */
    public static final String[] mainIconPaths = new String[]{
            "/res/ui/body.png",
            "/res/ui/sport.png",
            "/res/ui/food.png",
    };

    /**
     * 计算器图标文件路径
     */
    public static final String[] iconPaths = new String[]{
            "/res/ui/body.png",
            "/res/ui/sport.png",
            "/res/ui/food.png",

            "/res/ui/body-1.png",
            "/res/ui/sport-1.png",
            "/res/ui/food-1.png",

            "/res/ui/body-2.png",
            "/res/ui/sport-2.png",
            "/res/ui/food-2.png",
    };

    /**
     * 计算器名字
     */
    public static final String[] calculatorNames = new String[]{
            "健康计算器",
            "运动计算器",
            "热量计算器",
    };

    //====健康数据===================================================================================
    public static int foodCategoryCount = 0;

    static {
        // Each increment stands for one food category, so after class initialisation the count is
        // 7. This matches the seven entries of foodCategories and foodImagePaths, and the eight
        // entries of foodCategoryOffsets.
        foodCategoryCount++; // 主食
        foodCategoryCount++; // 蔬菜
        foodCategoryCount++; // 水果
        foodCategoryCount++; // 蛋白类
        foodCategoryCount++; // 水产
        foodCategoryCount++; // 油脂
        foodCategoryCount++; // 点心饮料
    }

    /**
     * One image per food category, in the same index order as foodCategories.
     */
    public static final String[] foodImagePaths = new String[]{
            "/res/food/staple.png",
            "/res/food/vegetable.png",
            "/res/food/fruit.png",
            "/res/food/egg.png",
            "/res/food/seafood.png",
            "/res/food/meat.png",
            "/res/food/drink.png",
    };

    /**
     * Category labels, indexed like foodImagePaths and like the first seven slots of
     * foodCategoryOffsets.
     */
    public static final String[] foodCategories = new String[]{
            "主食",
            "蔬菜",
            "水果",
            "蛋白类",
            "水产",
            "油脂",
            "点心饮料",
    };

    /**
     * Holds foodCategoryCount + 1 entries. Category i covers foodNames and foodCalories indices
     * from offsets[i] up to, but not including, offsets[i + 1]. For example, category 1 (蔬菜)
     * covers indices 18 to 43, which is 26 items ending with 西红柿. The last entry, 133, is the
     * total item count, so inserting a food means shifting every later offset by one.
     */
    public static final int[] foodCategoryOffsets = new int[]{
            0,
            18, // 1
            44, // 2
            63, // 3
            87, // 4
            99, // 5
            108, // 6
            133, // 7
    };

    /**
     * Ordered by category so that the slices set by foodCategoryOffsets line up. Index k here
     * pairs with foodCalories[k]. Entries 0–17 are 主食 and 109–132 are 点心饮料.
     */
    public static final String[] foodNames = new String[]{
            "米饭",
            "稀饭",
            "米粉",
            "面条",
            "方便面",
            "葱油饼",
            "馒头",
            "烧饼",
            "全麦面包",
            "土司",
            "芋头",
            "马铃薯",
            "薯片",
            "玉米",
            "莲子",
            "绿豆",
            "红豆",
            "黄豆",

            "苦瓜",
            "冬瓜",
            "白笋",
            "菠菜",
            "丝瓜",
            "白萝卜",
            "花菜",
            "芹菜",
            "白菜",
            "黄瓜",
            "茄子",
            "青椒",
            "海带 ",
            "韭菜",
            "芦笋",
            "四季豆",
            "西兰花",
            "胡萝卜",
            "绿豆芽",
            "香菇",
            "洋葱",
            "芥蓝菜",
            "蒜苗",
            "豌豆",
            "毛豆",
            "西红柿",
            "杨桃",
            "荔枝",
            "桂圆",
            "香瓜",
            "橘子",
            "柳丁",
            "木瓜",
            "柚子",
            "葡萄柚",
            "芒果",
            "哈密瓜",
            "苹果",
            "香蕉",
            "葡萄",
            "枇杷",
            "桃子",
            "梨子",
            "凤梨",
            "西瓜",
            "鸡蛋",
            "蛋黄",
            "蛋白",
            "卤蛋",
            "猪肉",
            "牛肉",
            "鸡胸肉",
            "鸡腿",
            "鸡翅膀",
            "鸭肉",
            "猪血",
            "排骨",
            "猪脚",
            "火腿",
            "香肠",
            "肉丸",
            "肉脯",
            "肉松",
            "豆浆",
            "豆腐",
            "豆干",
            "豆皮",
            "油豆腐",
            "豆腐乳",
            "鲤鱼",
            "鳗鱼",
            "螃蟹",
            "鱿鱼",
            "鲍鱼",
            "带鱼",
            "海蜇皮",
            "海参",
            "鲑鱼",
            "草鱼",
            "小黄鱼",
            "虾",
            "牛油",
            "猪油",
            "花生油",
            "麻油",
            "沙拉油",
            "花生",
            "花生酱",
            "瓜子",
            "奶精",
            "糖",
            "果酱",
            "巧克力",
            "汽水",
            "奶油面包",
            "菠萝面包",
            "甜甜圈",
            "夹心饼干",
            "苏打饼干",
            "奶油蛋糕",
            "啤酒",
            "橙汁",
            "黑咖啡",
            "咖啡（加奶糖）",
            "酸梅汤",
            "冰柠檬茶",
            "生啤酒",
            "白酒",
            "鲜奶",
            "全脂奶粉",
            "低脂牛奶",
            "奶酪",
            "冰淇淋",
            "布丁",
            "酸奶",

    };

    /**
     * A calorie figure per food, parallel to foodNames. Each trailing comment names the food at
     * that index, so an entry added or removed in one array must be mirrored in the other.
     */
    public static final int[] foodCalories = new int[]{
            // 主食类
            160, // 米饭
            80, // 稀饭
            105, // 米粉
            160, // 面条
            116, // 方便面
            216, // 葱油饼
            242, // 馒头
            320, // 烧饼
            250, // 全麦面包
            286, // 土司
            121, // 芋头
            77, // 马铃薯
            571, // 薯片
            118, // 玉米
            222, // 莲子
            138, // 绿豆
            174, // 红豆
            235, // 黄豆
            // 蔬菜类
            19, // 苦瓜
            40, // 冬瓜
            21, // 白笋
            29, // 菠菜
            37, // 丝瓜
            31, // 白萝卜
            31, // 花菜
            22, // 芹菜
            19, // 白菜

            17, // 黄瓜
            28, // 茄子
            27, // 青椒
            23, // 海带
            19, // 韭菜
            24, // 芦笋
            29, // 四季豆
            29, // 西兰花
            34, // 胡萝卜
            37, // 绿豆芽
            43, // 香菇
            71, // 洋葱
            35, // 芥蓝菜
            44, // 蒜苗
            94, // 豌豆
            143, // 毛豆
            20, // 西红柿
            //水果类
            28, // 杨桃
            42, // 荔枝
            36, // 桂圆
            26, // 香瓜
            27, // 橘子
            27, // 柳丁

            68, // 木瓜
            39, // 柚子
            24, // 葡萄柚
            44, // 芒果
            24, // 哈密瓜
            42, // 苹果
            63, // 香蕉
            39, // 葡萄
            25, // 枇杷

            32, // 桃子
            34, // 梨子
            29, // 凤梨
            13, // 西瓜
            // 蛋白质类
            145, // 鸡蛋
            333, // 蛋黄
            52, // 蛋白
            186, // 卤蛋
            223, // 猪肉

            223, // 牛肉
            123, // 鸡胸肉
            90, // 鸡腿
            79, // 鸡翅膀
            66, // 鸭肉
            27, // 猪血
            200, // 排骨
            114, // 猪脚
            400, // 火腿
            500, // 香肠
            500, // 肉丸
            348, // 肉脯
            400, // 肉松
            37, // 豆浆
            63, // 豆腐
            113, // 豆干

            276, // 豆皮
            157, // 油豆腐
            118, // 豆腐乳
            // 水产类
            69, // 鲤鱼
            89, // 鳗鱼
            37, // 螃蟹
            101, // 鱿鱼
            145, // 鲍鱼
            70, // 带鱼

            30, // 海蜇皮
            34, // 海参
            88, // 鲑鱼
            131, // 草鱼
            105, // 小黄鱼
            94, // 虾
            // 脂肪类
            727, // 牛油
            727, // 猪油
            889, // 花生油
            889, // 麻油
            889, // 沙拉油
            333, // 花生
            571, // 花生酱
            421, // 瓜子
            500, // 奶精

            // 点心饮料
            348, // 糖
            267, // 果酱
            533, // 巧克力
            30, // 汽水
            267, // 奶油面包
            333, // 菠萝面包
            400, // 甜甜圈
            500, // 夹心饼干
            381, // 苏打饼干

            363, // 奶油蛋糕
            43, // 啤酒
            83, // 橙汁
            10, // 黑咖啡
            150, // 咖啡（加奶糖）
            95, // 酸梅汤
            29, // 冰柠檬茶
            76, // 生啤酒
            83, // 白酒
            63, // 鲜奶
            500, // 全脂奶粉
            65, // 低脂牛奶
            364, // 奶酪
            140, // 冰淇淋
            123, // 布丁
            98, // 酸奶

    };

    //====运动数据===================================================================================
    public static int sportCategoryCount = 0;

    static {
        // Five increments, one per sport category, give sportCategoryCount = 5. This matches
        // sportCategories, sportImagePaths, and the six-entry sportCategoryOffsets.
        sportCategoryCount++; // 户外
        sportCategoryCount++; // 健身
        sportCategoryCount++; // 球类
        sportCategoryCount++; // 室内
        sportCategoryCount++; // 休闲
    }

    /**
     * One image per sport category, in the same order as sportCategories.
     */
    public static final String[] sportImagePaths = new String[]{
            "/res/sport/outdoors.png",
            "/res/sport/palaestra.png",
            "/res/sport/ball.png",
            "/res/sport/indoors.png",
            "/res/sport/fallow.png",
    };

    /**
     * Category labels whose indices select both an image and a slice of sportNames.
     */
    public static final String[] sportCategories = new String[]{
            "户外",
            "健身",
            "球类",
            "室内",
            "休闲",
    };

    /**
     * Category i covers sportNames indices offsets[i] up to, but not including, offsets[i + 1].
     * For example, 球类 (i = 2) spans indices 22 to 32, which is 11 sports from 篮球 to 网球. The final
     * 53 equals the number of sports.
     */
    public static final int[] sportCategoryOffsets = new int[]{
            0,
            8, // 1
            22, // 2
            33, // 3
            42, // 4
            53, // 5
    };

    /**
     * Grouped in category order: 8 户外, 14 健身, 11 球类, 9 室内 and 11 休闲. Index k pairs with
     * sportCalories[k].
     */
    public static final String[] sportNames = new String[]{
            "骑马",
            "踢毽子",
            "练武术",
            "攀岩",
            "高尔夫",
            "滑水",

            "滑雪8km/h",
            "滑雪15km/h",
            "跳绳",
            "练哑铃",
            "练杆铃",
            "综合器械",

            "臂肌锻练",
            "胸背肌锻炼",
            "腰腹肌锻炼",
            "腿部肌锻炼",
            "国标舞蹈",
            "华尔兹舞",

            "健身舞蹈",
            "仰卧起坐",
            "引体向上",
            "呼啦圈",
            "篮球",
            "羽毛球",

            "乒乓球",
            "保龄球",
            "台球",
            "沙滩排球",
            "壁球",

            "足球",
            "排球",
            "棒球",
            "网球",
            "蛙泳",
            "蝶泳",
            "仰泳",
            "自由泳",
            "柔软体操",
            "瑜珈",
            "体能训练",
            "骑单车慢速",
            "骑单车中速",
            "休息",
            "园艺",
            "扫地",
            "拖地",
            "溜冰",
            "划船",
            "爬楼梯",
            "滑轮",
            "游乐园玩耍",
            "玩电子游戏",
            "郊游",

    };

    /**
     * One calorie figure per sport, parallel to sportNames. The trailing comments name the sport
     * at each index.
     */
    public static final int[] sportCalories = new int[]{
            63, // 骑马
            115, // 踢毽子
            194, // 练武术
            273, // 攀岩
            78, // 高尔夫
            125, // 滑水
            147, // 滑雪8km/h
            215, // 滑雪15km/h
            200, // 跳绳
            134, // 练哑铃
            248, // 练杆铃
            235, // 综合器械
            105, // 臂肌锻练
            155, // 胸背肌锻炼
            173, // 腰腹肌锻炼
            182, // 腿部肌锻炼
            83, // 国标舞蹈
            107, // 华尔兹舞
            104, // 健身舞蹈
            106, // 仰卧起坐
            85, // 引体向上
            117, // 呼啦圈
            125, // 篮球
            127, // 羽毛球
            103, // 乒乓球
            93, // 保龄球
            79, // 台球
            168, // 沙滩排球
            135, // 壁球
            150, // 足球
            97, // 排球
            78, // 棒球
            150, // 网球
            100, // 蛙泳
            233, // 蝶泳
            155, // 仰泳
            155, // 自由泳
            83, // 柔软体操
            105, // 瑜珈
            155, // 体能训练
            50, // 骑单车慢速
            162, // 骑单车中速
            18, // 休息
            62, // 园艺
            62, // 扫地
            65, // 拖地
            167, // 溜冰
            167, // 划船
            352, // 爬楼梯
            135, // 滑轮
            53, // 游乐园玩耍
            25, // 玩电子游戏
            45, // 郊游
    };

    //====帮助数据===================================================================================
    public static final String[] helpTexts = new String[]{
            "进入主界面后利用方向",
            "键【左右】键选择您要",
            "计算的栏目，利用【确",
            "定】键进入浏览。",
            "",

            "健康计算器：",
            "进入『健康计算器』后",
            "，通过方向键选择需要",
            "输入的项目，利用【确",
            "定】键选择男女和运动",
            "量；在『年龄』『身高",
            "』『体重』选项中，按",
            "手机数字键即可输入数",
            "字，按【C】键清除当",
            "前框内数字。在完成全",
            "部计算条件数据输入后",
            "，按【计算】键后在屏",
            "幕正上方显示计算结果",
            "，按【重置】清空当前",
            "所有数据，按【返回】",
            "键回到主界面。",
            "",

            "运动计算器：",
            "进入『运动计算器』，",
            "首先弹出体重输入界面",
            "，通过手机数字键输入",
            "体重，按【确定】进入",
            "菜单。在『运动计算器",
            "』菜单中，通过【左右",
            "】键来选择运动类别，",
            "通过【上下】键来选择",
            "运动项目，只要光标在",
            "当前项目框上，按手机",
            "数字键即可输入运动时",
            "间，以分钟为单位，按",
            "【C】键清除当前框内",
            "数字，输入完成后热量",
            "消耗结果将在屏幕上方",
            "显示。注意！您可以一",
            "次性输入多个运动项目",
            "，来得到一份综合的运",
            "动热量消耗统计，按【",
            "清单】得到一份详细您",
            "输入过的运动项目名单",
            "，按【重置】会清空当",
            "前页面所有数据，按【",
            "返回】键回到上一级界", "面。",
            "",
            "热量计算器：",
            "进入『热量计算器』，",
            "在『热量计算器』菜单",
            "中，通过【左右】键来",
            "选择食物类别，通过【",
            "上下】来选择食物项目",
            "，只要光标在当前项目",
            "框上，按手机数字键即",
            "可输入食物重量，以克",
            "为单位，按【C】键清",
            "除当前框内数字，输入",
            "完成后热量吸收结果将",
            "在屏幕上方显示。注意",
            "！您可以一次性输入多",
            "个食物项目，来得到一",
            "份综合的食物热量吸收",
            "统计，按【清单】得到",
            "一份详细您输入过的食",
            "物项目名单，按【重置",
            "】会清空当前页面所有",
            "数据，按【返回】键回",
            "到上一级界面。",

    };

    //====用户数据===================================================================================
    public static boolean isMale = true;

    /**
     * Like the following profile fields, this starts at 0 and keeps that value until load() or
     * setProfile assigns it.
     */
    public static int age = 0;

    /**
     * Persisted under the record store key "Stature". setProfile fills it from its stature
     * parameter.
     */
    public static int height = 0;

    /**
     * Persisted under its own key, separately from weight. setProfile sets this field, while
     * setWeight sets the other.
     */
    public static int avoirdupois = 0;

    /**
     * Persisted under "Degree" and set only through setProfile.
     */
    public static int degree = 0;

    /**
     * Changed only by setWeight, or by load() reading "Weight". save() also writes it whenever
     * setProfile runs.
     */
    public static int weight = 0;

    /**
     * 载入数据
     */
    public static void load() {
        // 是不是男人
        if (readRecord("IsMan", 1) <= 0) {
            // The IsMan store is read with a default of 1, so a fresh store counts as male. Only a
            // stored value of 0 or less turns this off. The field is never set back to true here,
            // so this relies on its initial value of true.
            isMale = false;
        }

        // Every read passes a default of 0. A store that does not exist yet is created and seeded
        // with 0 by readRecord, so later loads find a record.
        age = readRecord("Age", 0);
        height = readRecord("Stature", 0);
        avoirdupois = readRecord("Avoirdupois", 0);
        degree = readRecord("Degree", 0);
        weight = readRecord("Weight", 0);
    }

    /**
     * 保存数据
     */
    private static void save() {
        // The boolean is stored as 1 or 0, which matches the test in load() where any value of 0
        // or less reads as female.
        writeRecord("IsMan", isMale ? 1 : 0);
        writeRecord("Age", age);
        writeRecord("Stature", height);
        writeRecord("Avoirdupois", avoirdupois);
        writeRecord("Degree", degree);
        // weight is written again here even though setProfile does not change it.
        writeRecord("Weight", weight);
    }

    /**
     * 写入数据
     */
    private static void writeRecord(final String recordName, final int value) {
        // A store exception on any call below jumps straight to the empty handlers. The value is
        // then not persisted and the caller receives no signal.
        try {
            // Passing true creates the store on first use, so a new key never fails to open.
            RecordStore recordStore = RecordStore.openRecordStore(recordName, true);

            int numRecords = recordStore.getNumRecords();

            // This is always four bytes from DataOutputStream.writeInt. For example, 30 becomes 00
            // 00 00 1E.
            byte[] data = encodeInt(value);

            // 如果记录空, 直接添加.
            if (numRecords == 0) {
                // In a newly created store the first added record gets ID 1, which is the ID that
                // both setRecord below and readRecord address.
                recordStore.addRecord(data, 0, data.length);
            }
            else {
                // Overwrites record 1 in place, so each store keeps a single record no matter how
                // many times it is written.
                recordStore.setRecord(1, data, 0, data.length);
            }

            recordStore.closeRecordStore();
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (InvalidRecordIDException e) {
        }
        catch (RecordStoreException e) {
        }
    }

    /**
     * 读入数据
     */
    private static int readRecord(final String recordName, int defaultValue) {
        // On a store exception the method skips to the return and yields defaultValue. Any value
        // read before the failure is still returned, because it was assigned to defaultValue.
        try {
            // Opening with true means that reading a key for the first time also creates its
            // store.
            RecordStore recordStore = RecordStore.openRecordStore(recordName, true);

            int numRecords = recordStore.getNumRecords();
            // 如果为空,初始化一条为默认值
            if (numRecords == 0) {
                // Seeds the empty store with the caller's default. This value is then returned
                // unchanged, so the first read and every later read agree.
                byte[] data = encodeInt(defaultValue);
                recordStore.addRecord(data, 0, data.length);
            }
            else {
                // Fixed-size scratch buffer. Only the first four bytes are decoded, because that
                // is how encodeInt writes a value.
                byte[] buffer = new byte[100];

                // Copies record 1 into the start of the buffer. Any unused tail stays zero and
                // readInt never reads it.
                recordStore.getRecord(1, buffer, 0);

                ByteArrayInputStream is = new ByteArrayInputStream(buffer);

                DataInputStream dataInput = new DataInputStream(is);

                try {
                    // 读入这条记录
                    defaultValue = dataInput.readInt();
                }
                catch (IOException e) {
                }
            }

            // Every path closes the store here: after seeding an empty store, after the read, or
            // when readInt fails.
            recordStore.closeRecordStore();
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (InvalidRecordIDException e) {
        }
        catch (RecordStoreException e) {
        }

        return defaultValue;
    }

    /**
     * 设置配置文件
     */
    public static void setProfile(boolean isMale, int age, int stature, int avoirdupois, int degree) {
        // Replaces all five profile fields at once and then writes all six stored values,
        // including the unchanged weight.
        AppData.isMale = isMale;
        AppData.age = age;
        // The stature argument lands in height and is stored under "Stature".
        AppData.height = stature;
        AppData.avoirdupois = avoirdupois;
        AppData.degree = degree;

        // save() runs on every call, even when the values are unchanged, so each profile update
        // opens and rewrites six record stores.
        save();
    }

    public static void setWeight(int weight) {
        // Skips the record store write when the value is unchanged. Only "Weight" is written, not
        // the full profile that save() would write.
        if (weight != AppData.weight) {
            AppData.weight = weight;
            writeRecord("Weight", AppData.weight);
        }
    }

    /**
     * 序列化 int
     */
    private static byte[] encodeInt(int value) {
        // The bytes collect in memory. toByteArray below returns a copy containing exactly what
        // writeInt produced.
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();

        DataOutputStream dataOutput = new DataOutputStream(byteOutput);

        try {
            // 写入整数来序列化.
            dataOutput.writeInt(value);
        }
        catch (IOException e) {
        }

        // If writeInt failed, this array could be shorter than four bytes.
        return byteOutput.toByteArray();
    }
}
