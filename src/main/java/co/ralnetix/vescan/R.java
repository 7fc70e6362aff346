package co.ralnetix.vescan;

public final class R {
    private R() {}

    public static final class anim {
        public static final int rotation_animation = 0x7f010020;

        private anim() {}
    }

    public static final class color {
        public static final int blueMyMarketRewards = 0x7f050021;
        public static final int colorAccent = 0x7f05002f;
        public static final int colorPrimary = 0x7f050030;
        public static final int colorPrimaryDark = 0x7f050031;
        public static final int grayUSConnect = 0x7f050060;
        public static final int purpleUSConnect = 0x7f0500c2;
        public static final int volanteBlue = 0x7f0500d4;
        public static final int volanteWhite = 0x7f0500d5;

        private color() {}
    }

    public static final class drawable {
        public static final int accountprofileicon = 0x7f070056;
        public static final int apple = 0x7f070057;
        public static final int banana = 0x7f07005a;
        public static final int bottle = 0x7f07005b;
        public static final int bread = 0x7f07005c;
        public static final int button_border = 0x7f070065;
        public static final int button_border_gray = 0x7f070066;
        public static final int ca_connect_logo = 0x7f070067;
        public static final int candybar1 = 0x7f070068;
        public static final int candybar2 = 0x7f070069;
        public static final int cheese = 0x7f07006a;
        public static final int cheese2 = 0x7f07006b;
        public static final int cheeseburger = 0x7f07006c;
        public static final int chicken = 0x7f07006d;
        public static final int con_services_logo = 0x7f07006e;
        public static final int crackers = 0x7f07006f;
        public static final int croissant = 0x7f070070;
        public static final int cupcake = 0x7f070071;
        public static final int cupcake2 = 0x7f070072;
        public static final int cupcake3 = 0x7f070073;
        public static final int delete_button = 0x7f070074;
        public static final int donut = 0x7f07007a;
        public static final int eggs = 0x7f07007b;
        public static final int erroricon = 0x7f07007c;
        public static final int exclamationicon = 0x7f07007d;
        public static final int fries = 0x7f07007e;
        public static final int global_connect_logo = 0x7f07007f;
        public static final int greencheck = 0x7f070080;
        public static final int hilton_logo = 0x7f070081;
        public static final int hotbeveragelg = 0x7f070082;
        public static final int hotbeveragemed = 0x7f070083;
        public static final int hotbeveragesm = 0x7f070084;
        public static final int hotcoffee = 0x7f070085;
        public static final int hotdog = 0x7f070086;
        public static final int hotmeal = 0x7f070087;
        public static final int hottea = 0x7f070088;
        public static final int hyatt_logo = 0x7f070089;
        public static final int ic_launcher_background = 0x7f07008c;
        public static final int ic_launcher_foreground = 0x7f07008d;
        public static final int icecream = 0x7f070092;
        public static final int ihg_logo = 0x7f070093;
        public static final int infoicon = 0x7f070094;
        public static final int insert_card = 0x7f070095;
        public static final int marriott_logo = 0x7f070096;
        public static final int milk = 0x7f0700a1;
        public static final int mm_rewards_bannerlogo = 0x7f0700a2;
        public static final int mm_rewards_logo = 0x7f0700a3;
        public static final int mm_rewards_logo2 = 0x7f0700a4;
        public static final int noodles = 0x7f0700b0;
        public static final int orange = 0x7f0700bd;
        public static final int pasta = 0x7f0700be;
        public static final int pizza = 0x7f0700bf;
        public static final int pizzaslice = 0x7f0700c0;
        public static final int pizzawithslice = 0x7f0700c1;
        public static final int pleasescanyourfirstitem = 0x7f0700c2;
        public static final int popsicle = 0x7f0700c3;
        public static final int questionicon = 0x7f0700c4;
        public static final int rxbottle = 0x7f0700c5;
        public static final int savant_logo = 0x7f0700c6;
        public static final int soda = 0x7f0700c7;
        public static final int soup = 0x7f0700c8;
        public static final int sushi = 0x7f0700c9;
        public static final int swipe_card = 0x7f0700ca;
        public static final int tap_to_pay = 0x7f0700cb;
        public static final int timecircle = 0x7f0700ce;
        public static final int us_connect_logo = 0x7f0700d1;
        public static final int ve_scan = 0x7f0700d2;
        public static final int volante_gradient_background = 0x7f0700d3;
        public static final int volante_logo = 0x7f0700d4;
        public static final int warningicon = 0x7f0700d5;

        private drawable() {}
    }

    public static final class font {
        public static final int oswald_variable = 0x7f080000;
        public static final int raleway_regular = 0x7f080001;
        public static final int raleway_variable = 0x7f080002;
        public static final int titillium_regular = 0x7f080003;

        private font() {}
    }

    public static final class id {
        public static final int accountButton = 0x7f090030;
        public static final int adminMenu = 0x7f090048;
        public static final int adminMenuButton = 0x7f090049;
        public static final int apiKey = 0x7f090053;
        public static final int article_fragment = 0x7f090055;
        public static final int cancelButton = 0x7f09006a;
        public static final int checkoutText = 0x7f090075;
        public static final int clockText = 0x7f090080;
        public static final int commStatus = 0x7f090084;
        public static final int countdownText = 0x7f09008e;
        public static final int deleteButton = 0x7f090099;
        public static final int depositTotal = 0x7f09009c;
        public static final int deviceId = 0x7f0900a2;
        public static final int discountTotal = 0x7f0900aa;
        public static final int equipmentName = 0x7f0900bf;
        public static final int goBackButton = 0x7f0900d1;
        public static final int grandTotal = 0x7f0900d3;
        public static final int grandTotalText = 0x7f0900d4;
        public static final int headerLogo = 0x7f0900db;
        public static final int homeButton = 0x7f0900e0;
        public static final int hotButtonImageView = 0x7f0900e3;
        public static final int hotButtonLinearLayout = 0x7f0900e4;
        public static final int hotButtonName = 0x7f0900e5;
        public static final int hotButtonsGridView = 0x7f0900e6;
        public static final int hpsCredential = 0x7f0900e7;
        public static final int hpsId = 0x7f0900e8;
        public static final int hpsProduction = 0x7f0900e9;
        public static final int hpsTest = 0x7f0900ea;
        public static final int insertCard = 0x7f0900f4;
        public static final int insertCardLayout = 0x7f0900f5;
        public static final int instructionText = 0x7f0900f6;
        public static final int keypadBackground = 0x7f0900fd;
        public static final int keypadButton0 = 0x7f0900fe;
        public static final int keypadButton1 = 0x7f0900ff;
        public static final int keypadButton2 = 0x7f090100;
        public static final int keypadButton3 = 0x7f090101;
        public static final int keypadButton4 = 0x7f090102;
        public static final int keypadButton5 = 0x7f090103;
        public static final int keypadButton6 = 0x7f090104;
        public static final int keypadButton7 = 0x7f090105;
        public static final int keypadButton8 = 0x7f090106;
        public static final int keypadButton9 = 0x7f090107;
        public static final int keypadButtonCancel = 0x7f090108;
        public static final int keypadButtonClear = 0x7f090109;
        public static final int keypadButtonDelete = 0x7f09010a;
        public static final int keypadButtonSubmit = 0x7f09010b;
        public static final int keypadLayout = 0x7f09010c;
        public static final int keypadTextDisplay = 0x7f09010d;
        public static final int language1Button = 0x7f09010f;
        public static final int language2Button = 0x7f090110;
        public static final int licenseId = 0x7f090115;
        public static final int lockMessageText = 0x7f09011b;
        public static final int lockNowButton = 0x7f09011c;
        public static final int mainLogo = 0x7f09011d;
        public static final int main_container = 0x7f09011e;
        public static final int messageIcon = 0x7f090136;
        public static final int messageText = 0x7f090137;
        public static final int middlewareUrl = 0x7f090139;
        public static final int name = 0x7f09015a;
        public static final int price = 0x7f09017f;
        public static final int processingText = 0x7f090180;
        public static final int productName = 0x7f090181;
        public static final int productSearchList = 0x7f090182;
        public static final int productSearchView = 0x7f090183;
        public static final int purchaseButton = 0x7f090186;
        public static final int scanProductText = 0x7f090195;
        public static final int searchButton = 0x7f09019c;
        public static final int selectButton = 0x7f0901a7;
        public static final int selectUSC = 0x7f0901a8;
        public static final int selectVolante = 0x7f0901a9;
        public static final int serialNumber = 0x7f0901ad;
        public static final int shoppingCartList = 0x7f0901b0;
        public static final int siteId = 0x7f0901b6;
        public static final int swipeCard = 0x7f0901d6;
        public static final int swipeCardLayout = 0x7f0901d7;
        public static final int tapCardDevice = 0x7f0901e6;
        public static final int tapCardLayout = 0x7f0901e7;
        public static final int tapToPayImage = 0x7f0901e8;
        public static final int taxTotal = 0x7f0901e9;
        public static final int terminalIdLayout = 0x7f0901ea;
        public static final int theme = 0x7f0901ff;
        public static final int tieredPriceAmount = 0x7f090200;
        public static final int timeCircleImage = 0x7f090202;
        public static final int uscConfiguration = 0x7f090216;
        public static final int veAccountLength = 0x7f090218;
        public static final int veAccountPrefix = 0x7f090219;
        public static final int veToken = 0x7f09021a;
        public static final int veUrl = 0x7f09021b;
        public static final int versionNumber = 0x7f09021c;

        private id() {}
    }

    public static final class integer {
        public static final int listView_select_button = 0x7f0a0009;

        private integer() {}
    }

    public static final class layout {
        public static final int activit_popup_message = 0x7f0c001c;
        public static final int activity_cancel_cart = 0x7f0c001d;
        public static final int activity_checkout = 0x7f0c001e;
        public static final int activity_credit_handler = 0x7f0c001f;
        public static final int activity_launcher = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_product_search = 0x7f0c0022;
        public static final int activity_receipt = 0x7f0c0023;
        public static final int activity_settings = 0x7f0c0024;
        public static final int activity_shopping_cart = 0x7f0c0025;
        public static final int fragment_header = 0x7f0c0036;
        public static final int hotbutton_items = 0x7f0c0037;
        public static final int product_search_items = 0x7f0c0069;
        public static final int shoppingcart_row = 0x7f0c006d;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class raw {
        public static final int beep = 0x7f0f0000;

        private raw() {}
    }

    public static final class string {
        public static final int AccessingUSConnectAccount = 0x7f100000;
        public static final int Account = 0x7f100001;
        public static final int AccountScreen = 0x7f100002;
        public static final int AdminScreen = 0x7f100003;
        public static final int Apps = 0x7f100004;
        public static final int Balance = 0x7f100005;
        public static final int Cancel = 0x7f100006;
        public static final int CancelReload = 0x7f100007;
        public static final int CancelReturnToAccount = 0x7f100008;
        public static final int CancelReturnToCart = 0x7f100009;
        public static final int CancelTransaction = 0x7f10000a;
        public static final int CheckoutInstructions = 0x7f10000b;
        public static final int CheckoutInstructionsUSC = 0x7f10000c;
        public static final int ClearShort = 0x7f10000d;
        public static final int Close = 0x7f10000e;
        public static final int CompletePurchase = 0x7f10000f;
        public static final int ConnectionStatus = 0x7f100010;
        public static final int Cooler = 0x7f100011;
        public static final int CoolerDoorWillRelock = 0x7f100012;
        public static final int Ctms = 0x7f100013;
        public static final int DeleteShort = 0x7f100014;
        public static final int Deposit = 0x7f100015;
        public static final int DeviceId = 0x7f100016;
        public static final int DeviceName = 0x7f100017;
        public static final int DialogWillClose = 0x7f100018;
        public static final int Discount = 0x7f100019;
        public static final int DoorMode = 0x7f10001a;
        public static final int English = 0x7f10001b;
        public static final int EnterPassword = 0x7f10001c;
        public static final int Error = 0x7f10001d;
        public static final int Exit = 0x7f10001e;
        public static final int ExportDatabase = 0x7f10001f;
        public static final int Failed = 0x7f100020;
        public static final int FailedMode = 0x7f100021;
        public static final int GettingCoolerStatus = 0x7f100022;
        public static final int GoToCart = 0x7f100023;
        public static final int HpsCredential = 0x7f100024;
        public static final int HpsEnvironment = 0x7f100025;
        public static final int HpsId = 0x7f100026;
        public static final int InsertCard = 0x7f100027;
        public static final int Kiosk = 0x7f100028;
        public static final int KioskMode = 0x7f100029;
        public static final int Launch = 0x7f10002a;
        public static final int Launcher = 0x7f10002b;
        public static final int LicenseId = 0x7f10002c;
        public static final int Loader = 0x7f10002d;
        public static final int LockNow = 0x7f10002e;
        public static final int Locked = 0x7f10002f;
        public static final int Normal = 0x7f100030;
        public static final int NormalMode = 0x7f100031;
        public static final int OutOfFundsAddFunds = 0x7f100032;
        public static final int Password = 0x7f100033;
        public static final int PaymentMethodMismatchError = 0x7f100034;
        public static final int PleaseReturnAllItems = 0x7f100035;
        public static final int PleaseScanOrSelectFromBelow = 0x7f100036;
        public static final int PleaseScanPromoCode = 0x7f100037;
        public static final int PleaseScanToBegin = 0x7f100038;
        public static final int Processing = 0x7f100039;
        public static final int Production = 0x7f10003a;
        public static final int PromotionCode = 0x7f10003b;
        public static final int ReloadAmountFifty = 0x7f10003c;
        public static final int ReloadAmountFive = 0x7f10003d;
        public static final int ReloadAmountTen = 0x7f10003e;
        public static final int ReloadAmountTwenty = 0x7f10003f;
        public static final int ReloadAmountTwentyFive = 0x7f100040;
        public static final int ReloadInstructions = 0x7f100041;
        public static final int ReloadWithCreditCard = 0x7f100042;
        public static final int RemoveCard = 0x7f100043;
        public static final int Reset = 0x7f100044;
        public static final int Restart = 0x7f100045;
        public static final int Returning = 0x7f100046;
        public static final int Save = 0x7f100047;
        public static final int SerialNumber = 0x7f100048;
        public static final int SessionWarning = 0x7f100049;
        public static final int Settings = 0x7f10004a;
        public static final int Shopping_Cart = 0x7f10004b;
        public static final int SiteId = 0x7f10004c;
        public static final int Spanish = 0x7f10004d;
        public static final int Submit = 0x7f10004e;
        public static final int SwipeCard = 0x7f10004f;
        public static final int SystemPanel = 0x7f100050;
        public static final int TapCardDevice = 0x7f100051;
        public static final int TapToPay = 0x7f100052;
        public static final int Tax = 0x7f100053;
        public static final int TerminalID = 0x7f100054;
        public static final int Test = 0x7f100055;
        public static final int ThankYouForPurchase = 0x7f100056;
        public static final int Theme = 0x7f100057;
        public static final int ThemeMMR = 0x7f100058;
        public static final int ThemeUSC = 0x7f100059;
        public static final int TieredPriceAmount = 0x7f10005a;
        public static final int ToOpenCooler = 0x7f10005b;
        public static final int ToggleDoorMode = 0x7f10005c;
        public static final int Total = 0x7f10005d;
        public static final int Username = 0x7f10005e;
        public static final int ValidatingCreditAccount = 0x7f10005f;
        public static final int Version = 0x7f100060;
        public static final int app_name = 0x7f10007d;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f110008;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
