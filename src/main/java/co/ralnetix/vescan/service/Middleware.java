/*
 * Keeps a local store of sales, events, reloads and products in step with a remote middleware API.
 * Callers record sales, events and reloads through the Add methods, which queue background
 * inserts. A worker thread, started when the singleton is built, wakes every 150 seconds. Each
 * pass sends a heartbeat, uploads each pending table, refreshes the product catalog at most once
 * an hour, and posts device metadata until the server accepts it. Upload tasks mark rows processed
 * only when the server answers with the literal body "true", so a failed pass leaves them pending
 * for the next one. All tasks share the singleton's API client, database context and Gson
 * instance.
 */
package co.ralnetix.vescan.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import co.ralnetix.vescan.constants.CommandType;
import co.ralnetix.vescan.constants.SalePaymentType;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Event;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.entities.Reload;
import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.pojo.CommandDto;
import co.ralnetix.vescan.pojo.MessageDto;
import co.ralnetix.vescan.pojo.MetadataDto;
import co.ralnetix.vescan.pojo.ProductDto;
import co.ralnetix.vescan.pojo.ReloadDto;
import co.ralnetix.vescan.pojo.SaleDto;
import co.ralnetix.vescan.pojo.SaleItemDto;
import co.ralnetix.vescan.pojo.SaleWithItems;
import co.ralnetix.vescan.retrofit.MiddlewareApi;
import co.ralnetix.vescan.retrofit.MiddlewareClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Response;

public class Middleware {
    /**
     * Set by the first getInstance(Context) call; later calls with another context still return
     * this object.
     */
    static Middleware instance;
    static final String TAG = Middleware.class.getSimpleName();

    Context context;
    Thread middlewareThread;
    MiddlewareApi middlewareApi;
    Configuration configuration;
    DatabaseContext dbContext;
    Gson gson;

    /**
     * The first call builds the instance, and its constructor starts the worker thread; later
     * calls ignore their context and return the same object.
     */
    public static Middleware getInstance(Context context){
        if (instance == null){
            instance = new Middleware(context);
        }

        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static Middleware getInstance() { return instance; }

    /**
     * Configuration and DatabaseContext must already be initialized, because the API base URL and
     * the database are read from their singletons here, before start() launches the worker.
     */
    private Middleware(Context context) {
        this.context = context;
        configuration = Configuration.getInstance();
        middlewareApi = MiddlewareClient.getInstance(configuration.getMiddlewareUrl()).create(MiddlewareApi.class);
        dbContext = DatabaseContext.getInstance();
        gson = new GsonBuilder().create();
        start();
    }

    /**
     * Each call creates and starts a new worker thread and logs an ApplicationStartup event. The
     * constructor already calls it once, so another call adds a second polling loop and overwrites
     * the reference to the first thread.
     */
    public void start(){
        middlewareThread = new Thread(new MiddlewareRunnable());
        middlewareThread.start();
        AddEvent("ApplicationStartup");
    }

    /**
     * Fetches the catalog synchronously on the calling thread, so it blocks that thread until the
     * reply arrives. It returns true once a successful response has been handed to ImportProducts,
     * before the import itself finishes. Any exception, from the network or elsewhere, is logged
     * and yields false.
     */
    public boolean GetProducts(String equipmentName) {

        boolean retval = false;

        try {
            Response<List<ProductDto>> response = middlewareApi.getProducts(equipmentName, configuration.getApiKey()).execute();
            if (response.isSuccessful()) {

                new ImportProducts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response.body());

                retval = true;
            }
        } catch (Exception ex) {

            Log.d(TAG, "An unhandled exception has occurred");
            ex.printStackTrace();
        }

        return retval;
    }

    /**
     * The list is backed by the caller's array. The later insert writes the new saleId into those
     * same SaleItem objects, and the sale id is only set once that background insert has run.
     */
    public void AddSale(Sale sale, SaleItem[] items){
        SaleWithItems sw = new SaleWithItems();
        sw.sale = sale;
        sw.saleItemList = Arrays.asList(items);
        new SaveSaleToDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sw);
    }

    /**
     * Each AddEvent overload stamps the event with the current time and queues an insert. Fields
     * not given keep their defaults, and PostEvents later sends them as they are.
     */
    public void AddEvent(String subject){
        Event newEvent = new Event();
        newEvent.eventDate = DateTime.now();
        newEvent.subject = subject;

        new SaveEventToDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newEvent);
    }

    public void AddEvent(String subject, String body) {
        Event newEvent = new Event();
        newEvent.eventDate = DateTime.now();
        newEvent.subject = subject;
        newEvent.body = body;

        new SaveEventToDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newEvent);
    }

    /**
     * sale is a JSON string; PostEvents later parses it back into a SaleDto with Gson, so it must
     * match that shape.
     */
    public void AddEvent(String subject, String body, String sale) {
        Event newEvent = new Event();
        newEvent.eventDate = DateTime.now();
        newEvent.subject = subject;
        newEvent.body = body;
        newEvent.sale = sale;

        new SaveEventToDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newEvent);
    }

    /**
     * Stores the reload with the current time as its transaction date; PostReloads uploads it on a
     * later worker pass.
     */
    public void AddReload(double reloadAmount, String transactionId, String paymentTransactionId){
        Reload newReload = new Reload();
        newReload.reloadAmount = reloadAmount;
        // Every reload recorded here is paid by credit card.
        newReload.paymentTypeId = SalePaymentType.CREDIT_CARD;
        newReload.transactionId = transactionId;
        newReload.paymentTransactionId = paymentTransactionId;
        newReload.transactionDate = DateTime.now();

        new SaveReloadToDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newReload);
    }

    /**
     * Polling loop for the worker thread. It stops only on interruption: the check at the loop
     * head catches an interrupt that arrives during a pass, and the catch below handles one during
     * the sleep.
     */
    public class MiddlewareRunnable implements Runnable {

        /**
         * Time of the last catalog refresh. It is null until the first one, so the first pass that
         * gets this far fetches products.
         */
        Date lastProductRun;

        @Override
        public void run() {

            // Local to this run, so metadata is posted again each time a new worker is started.
            boolean metadataSent = false;

            while (!Thread.interrupted()){
                try {
                    // With an empty API key the whole pass is skipped, heartbeat and uploads
                    // included, and the loop only sleeps.
                    if (configuration.getApiKey().length() > 0) {
                        // The heartbeat call blocks this thread. A failed response skips only the
                        // command handling and the log line; the uploads below still run.
                        Response<ResponseBody> response = middlewareApi.getHeartbeat(configuration.getEquipmentName(), configuration.getApiKey()).execute();
                        if (response.isSuccessful()) {

                            // An empty heartbeat body means no command. A non-empty body is parsed
                            // as a CommandDto; one without a command reads as "null", no case.
                            String output = response.body().string();
                            if (output.length() > 0) {
                                // Text that is not valid JSON makes Gson throw. The catch below
                                // then takes over, skipping the rest of this pass.
                                CommandDto command = gson.fromJson(output, new TypeToken<CommandDto>() {
                                }.getType());
                                switch (String.valueOf(command.getCommand())) {
                                    case CommandType.HARDREBOOT: {
                                        break;
                                    }
                                }
                            }

                            Log.d(TAG, "Heartbeat sent successfully for " + configuration.getEquipmentName());
                        }

                        // The three uploads run in parallel on the shared pool, and this loop does
                        // not wait for them. Each task reads and marks only its own table.
                        new PostSales().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configuration.getEquipmentName(), configuration.getApiKey());
                        new PostEvents().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configuration.getEquipmentName(), configuration.getApiKey());
                        new PostReloads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configuration.getEquipmentName(), configuration.getApiKey());

                        // 3600000 ms is one hour, and a fetch happens when the last run is older
                        // than that: a last run 62 minutes ago refetches, one 58 minutes ago does
                        // not. The time is updated even when GetProducts returns false, so a
                        // failed fetch waits another hour.
                        if (lastProductRun == null || lastProductRun.compareTo(new Date(new Date().getTime() - 3600000)) < 0) {
                            GetProducts(configuration.getEquipmentName());
                            lastProductRun = new Date();
                        }

                        if (!metadataSent) {
                            // send metadata about this machine
                            MetadataDto meta = new MetadataDto();
                            meta.setVersion("1.0.17");
                            // Drops the first three characters of the device serial. A serial
                            // shorter than three characters throws, which ends this pass before
                            // the post.
                            meta.setTag(Build.SERIAL.substring(3));

                            Response<String> response2 = middlewareApi.postMetadata(meta, configuration.getEquipmentName(), configuration.getApiKey()).execute();
                            // Only the literal reply true sets the flag. Any other reply or a
                            // failed call leaves it false, so the next pass posts again.
                            if (response2.isSuccessful() && response2.body().equals("true")) {
                                metadataSent = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception ends the current pass early. Steps after the failing one wait
                    // for the next pass, after the usual sleep.
                    Log.d(TAG, "An unhandled exception has occurred");
                    ex.printStackTrace();
                }
                try {
                    // 150000 ms = 2.5 minutes between passes, after a failed pass too.
                    Thread.sleep(150000);
                } catch (InterruptedException ex) {
                    // An interrupt during the sleep clears the interrupted flag, so this break is
                    // what ends the loop in that case.
                    break;
                }
            }
        }
    }

    /**
     * Uploads every unprocessed sale with its items in one request. Its two string arguments are
     * the equipment name and the API key, in that order.
     */
    class PostSales extends AsyncTask<String, Void, Void> {

        List<Sale> pending;
        List<SaleWithItems> pendingSales;
        List<SaleDto> pendingSaleDtos;
        DateTime dateTime;

        @Override
        protected Void doInBackground(String... strings) {

            try {
                String equipmentName = strings[0];
                String apiKey = strings[1];

                pendingSales = new ArrayList<>();
                // Pending rows are loaded once, before the request is built. A sale saved while
                // this runs waits for the next pass, because only the sales loaded here are marked
                // afterwards.
                pending = dbContext.database.saleDao().getAllPending();
                for (Sale sale : pending){
                    SaleWithItems saleWithItems = new SaleWithItems();
                    saleWithItems.sale = sale;
                    saleWithItems.saleItemList = dbContext.database.saleDao().getSaleItems(sale.id);
                    pendingSales.add(saleWithItems);
                }

                if (pendingSales.size() > 0){

                    pendingSaleDtos = new ArrayList<>();
                    for (SaleWithItems sale : pendingSales) {
                        SaleDto saleDto = new SaleDto();
                        saleDto.setTransactionId(sale.sale.transactionId);
                        // Converts the stored date through its local date-time to a java.util.Date
                        // in the default zone, then back to a DateTime in that zone; the DTO gets
                        // its ISO string.
                        dateTime = new DateTime(sale.sale.transactionDate.toLocalDateTime().toDate());
                        saleDto.setTransactionDate(dateTime.toString());
                        saleDto.setPaymentTypeId(sale.sale.paymentTypeId);
                        saleDto.setTieredPricing(sale.sale.tieredPricing);
                        saleDto.setGrandTotal(sale.sale.grandTotal);
                        saleDto.setProductsTotal(sale.sale.productsTotal);
                        saleDto.setTaxTotal(sale.sale.taxTotal);
                        saleDto.setDepositTotal(sale.sale.depositTotal);
                        saleDto.setDiscountTotal(sale.sale.discountTotal);
                        saleDto.setBadgeNum(sale.sale.badgeNum);

                        List<SaleItemDto> saleItems = new ArrayList<>();
                        for (SaleItem saleItem : sale.saleItemList) {
                            SaleItemDto saleItemDto = new SaleItemDto();
                            saleItemDto.setProductCode(saleItem.productCode);
                            saleItemDto.setProductName(saleItem.productName);
                            saleItemDto.setQuantity(saleItem.quantity);
                            saleItemDto.setPrice(saleItem.price);
                            saleItemDto.setCost(saleItem.cost);
                            saleItemDto.setTaxID1(saleItem.taxID1);
                            saleItemDto.setTaxRate1(saleItem.taxRate1);
                            saleItemDto.setTax1(saleItem.tax1);
                            saleItemDto.setTaxID2(saleItem.taxID2);
                            saleItemDto.setTaxRate2(saleItem.taxRate2);
                            saleItemDto.setTax2(saleItem.tax2);
                            saleItemDto.setTaxID3(saleItem.taxID3);
                            saleItemDto.setTaxRate3(saleItem.taxRate3);
                            saleItemDto.setTax3(saleItem.tax3);
                            saleItemDto.setTaxID4(saleItem.taxID4);
                            saleItemDto.setTaxRate4(saleItem.taxRate4);
                            saleItemDto.setTax4(saleItem.tax4);
                            saleItemDto.setDeposit(saleItem.deposit);
                            saleItemDto.setDiscount(saleItem.discount);
                            saleItemDto.setScannedBarcode(saleItem.scannedBarcode);
                            saleItems.add(saleItemDto);
                        }

                        saleDto.setSaleItems(saleItems);

                        pendingSaleDtos.add(saleDto);
                    }

                    Response<String> response = middlewareApi.postSales(pendingSaleDtos, equipmentName, apiKey).execute();
                    // Rows are marked processed only when the server replies exactly true;
                    // otherwise they all stay pending, and the whole batch is sent again next
                    // pass.
                    if (response.isSuccessful() && response.body().equals("true")) {
                        Log.d(TAG, "PostSales Result: " + response.body());

                        // mark everything as completed
                        for (SaleWithItems sale : pendingSales){
                            dbContext.database.saleDao().markAsProcessed(sale.sale.id);
                        }
                    }
                }

            } catch (IOException ex) {
                // Only IOException is caught here, as thrown by the network call or by reading the
                // body.
                Log.d(TAG, "An unhandled exception has occurred");
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // don't need to do anything here
        }
    }

    /**
     * Replaces the local catalog with the downloaded list. It inserts each product that has
     * barcodes, then deletes local products whose code was not in that set.
     */
    class ImportProducts extends AsyncTask<List<ProductDto>, Void, Void> {
        @Override
        protected Void doInBackground(List<ProductDto>... lists) {
            try {
                ArrayList<String> skus = new ArrayList<>();
                List<ProductDto> productDtos = lists[0];

                for (ProductDto dto : productDtos) {

                    // Products with a null or empty barcode array are neither stored nor added to
                    // skus, so any existing local copy of them is deleted below.
                    if (dto.getBarcodes() == null || dto.getBarcodes().length <= 0)
                        continue;

                    skus.add(dto.getCode());

                    Product entity = new Product();
                    entity.productCode = dto.getCode();
                    entity.productName = dto.getName();
                    entity.price = dto.getPrice();
                    entity.cost = dto.getCost();
                    entity.taxRate1 = dto.getTaxRate1();
                    entity.taxID1 = dto.getTaxID1();
                    entity.tax1 = dto.getTax1();
                    entity.taxRate2 = dto.getTaxRate2();
                    entity.taxID2 = dto.getTaxID2();
                    entity.tax2 = dto.getTax2();
                    entity.taxRate3 = dto.getTaxRate3();
                    entity.taxID3 = dto.getTaxID3();
                    entity.tax3 = dto.getTax3();
                    entity.taxRate4 = dto.getTaxRate4();
                    entity.taxID4 = dto.getTaxID4();
                    entity.tax4 = dto.getTax4();
                    entity.deposit = dto.getDeposit();
                    entity.discount = dto.getDiscount();
                    entity.hotButton = dto.getHotButton();

                    // Barcodes are trimmed and joined by commas; for example, " 123" and "456 "
                    // become "123,456".
                    String[] itemCodes = new String[dto.getBarcodes().length];
                    int i = 0;
                    for (String code : dto.getBarcodes())
                        itemCodes[i++] = code.trim();

                    entity.barcodes = TextUtils.join(",", Arrays.asList(itemCodes));

                    // insert is called for every listed product, whether or not one with the same
                    // code is already stored.
                    dbContext.database.productDao().insert(entity);
                }

                // time to delete orphaned items
                if (skus.size() > 0) {
                    // remove orphaned products
                    int cntr = 0;

                    List<Product> products = dbContext.database.productDao().getProducts();
                    for (Product product : products) {
                        // skus.contains scans the list, so this step costs local count times
                        // kept-product count.
                        if (!skus.contains(product.productCode)) {
                            dbContext.database.productDao().delete(product);
                            cntr++;
                        }
                    }

                    Log.d(TAG, "Removing " + cntr + " Orphaned Products from the database");
                } else {
                    Log.d(TAG, "Catalog has no products - removing all products");
                    // need to delete all products
                    dbContext.database.productDao().deleteAllProducts();
                }

            } catch (Exception ex) {
                Log.d(TAG, "An unhandled exception has occurred");
                ex.printStackTrace();
            }

            return null;
        }
    }

    class SaveSaleToDB extends AsyncTask<SaleWithItems, Void, Void> {

        /**
         * Kept on the task so onPostExecute can log the id set by the insert.
         */
        SaleWithItems sale;

        @Override
        protected Void doInBackground(SaleWithItems... saleWithItems) {
            try {
                sale = saleWithItems[0];

                // One transaction, so an upload never reads the sale without its items.
                dbContext.database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        // The insert returns the new row id. It is cast to int and copied into
                        // each item as saleId before the items are inserted, which is why the sale
                        // must be inserted first.
                        long id = dbContext.database.saleDao().insert(sale.sale);
                        sale.sale.id = (int)id;

                        for (SaleItem item : sale.saleItemList)
                            item.saleId = sale.sale.id;

                        dbContext.database.saleDao().insert(sale.saleItemList.toArray(new SaleItem[0]));
                    }
                });
            } catch (Exception ex){
                // Failure is only printed. onPostExecute still runs and logs whatever id the sale
                // holds.
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d(TAG, "Saved sale ID:" + sale.sale.id + " to the database");
        }
    }

    /**
     * Inserts one event on the pool and writes the generated row id back into it; onPostExecute
     * logs that id.
     */
    class SaveEventToDB extends AsyncTask<Event, Void, Void> {

        Event event;

        @Override
        protected Void doInBackground(Event... events) {
            try {
                event = events[0];
                long id = dbContext.database.eventDao().insert(event);
                event.id = (int)id;
            } catch (Exception ex){
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d(TAG, "Saved Event ID:" + event.id + " to the database");
        }
    }

    /**
     * Uploads pending events as MessageDto objects, each with message type 1, and marks them
     * processed on a true reply.
     */
    class PostEvents extends AsyncTask<String, Void, Void> {

        List<Event> pendingEvents;
        List<MessageDto> pendingEventsDto;

        @Override
        protected Void doInBackground(String... strings) {

            try {
                String equipmentName = strings[0];
                String apiKey = strings[1];

                pendingEvents = dbContext.database.eventDao().getAllPending();

                if (pendingEvents.size() > 0){

                    pendingEventsDto = new ArrayList<>();
                    for (Event event : pendingEvents) {
                        MessageDto messageDto = new MessageDto();
                        messageDto.setMessageType(1);
                        // eventDate is sent in DateTime.toString form, ISO with offset.
                        messageDto.setMessageTime(event.eventDate.toString());
                        messageDto.setSubject(event.subject);
                        messageDto.setBody(event.body);

                        Type saleDtoType = new TypeToken<SaleDto>() {
                        }.getType();
                        // The stored sale JSON is parsed back into a SaleDto. Events saved without
                        // a sale have a null string here, and Gson returns null for it.
                        messageDto.setSale(gson.fromJson(event.sale, saleDtoType));

                        pendingEventsDto.add(messageDto);
                    }

                    Response<String> response = middlewareApi.postEvents(pendingEventsDto, equipmentName, apiKey).execute();
                    if (response.isSuccessful() && response.body().equals("true")) {
                        Log.d(TAG, "PostEvents Result: " + response.body());

                        // mark everything as completed
                        for (Event event : pendingEvents){
                            dbContext.database.eventDao().markAsProcessed(event.id);
                        }
                    }
                }
            } catch (IOException ex) {
                Log.d(TAG, "An unhandled exception has occurred");
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // don't need to do anything here
        }
    }

    /**
     * Inserts one reload and writes the generated row id back for the log in onPostExecute.
     */
    class SaveReloadToDB extends AsyncTask<Reload, Void, Void>{

        Reload reload;

        @Override
        protected Void doInBackground(Reload... reloads) {
            try {
                reload = reloads[0];
                long id = dbContext.database.reloadDao().insert(reload);
                reload.id = (int)id;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d(TAG, "Saved Reload ID:" + reload.id + " to the database");
        }
    }

    /**
     * Follows the same steps as PostSales for reloads: one request carries every pending reload,
     * and they are marked processed only on a true reply.
     */
    class PostReloads extends AsyncTask<String, Void, Void>{

        List<Reload> pendingReloads;
        List<ReloadDto> pendingReloadsDto;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                String equipmentName = strings[0];
                String apiKey = strings[1];

                pendingReloads = dbContext.database.reloadDao().getAllPending();
                if (pendingReloads.size() > 0){

                    pendingReloadsDto = new ArrayList<>();

                    for (Reload reload : pendingReloads){
                        ReloadDto reloadDto = new ReloadDto();
                        reloadDto.setTransactionId(reload.transactionId);
                        // transactionDate is sent in DateTime.toString form, with the offset it
                        // was created with.
                        reloadDto.setTransactionDate(reload.transactionDate.toString());
                        reloadDto.setReloadAmount(reload.reloadAmount);
                        reloadDto.setPaymentTransactionId(reload.paymentTransactionId);
                        reloadDto.setPaymentTypeId(reload.paymentTypeId);

                        pendingReloadsDto.add(reloadDto);
                    }

                    Response<String> response = middlewareApi.postReloads(pendingReloadsDto, equipmentName, apiKey).execute();
                    if (response.isSuccessful() && response.body().equals("true")){
                        Log.d(TAG, "PostReloads Result: " + response.body());

                        // mark everything as completed
                        for (Reload reload : pendingReloads){
                            dbContext.database.reloadDao().markAsProcessed(reload.id);
                        }
                    }
                }

            } catch (IOException ex){
                Log.d(TAG, "An unhandled exception has occurred");
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // don't need to do anything here
        }
    }
}
