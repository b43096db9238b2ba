/*
 * Drives the push pipeline under Robolectric, playing the system's part itself. FBMessagingService
 * turns a data message into work for FBMessagingJbIntentService (job 3001), which posts a
 * notification. A tap or swipe is a broadcast to NotificationHelper.NotificationReceiver, whose
 * work runs in NotificationActionService (job 0) and either starts an activity directly or opens
 * MainActivity with a MaterialDialog. QueueingJobScheduler keeps every enqueued work item per job
 * id, and runJobs replays them by binding the service, so each enqueue must be followed by runJobs
 * or the work never runs. setUp clears the recorded topics, hits and events, so indexes such as
 * get(0) refer to the current test.
 */
package np.com.nepalipatro.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import np.com.nepalipatro.keyboard.ntf.NotificationActionService;
import np.com.nepalipatro.keyboard.ntf.NotificationHelper;
import np.com.nepalipatro.keyboard.services.FBInstanceIDService;
import np.com.nepalipatro.keyboard.services.FBMessagingJbIntentService;
import np.com.nepalipatro.keyboard.services.FBMessagingService;
import np.com.nepalipatro.keyboard.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import standin.StandInServer;

/**
 * The shadow is installed for every test in the class, so each JobScheduler.enqueue made by the
 * code under test passes through QueueingJobScheduler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.QueueingJobScheduler.class)
public class PushTest {
    /**
     * The action NotificationHelper's receiver answers to; tap() and the tap-intent assertion must
     * use the same string.
     */
    private static final String CLICK = "np.com.nepalipatro.keyboard.notification.fcm.click";

    /** The system's job queue: Robolectric's JobScheduler records the jobs but drops their work. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueueingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so the shadow instance and the test thread share it; keyed by job id, with one
         * FIFO deque per id. setUp clears it so work left over from an earlier test cannot be
         * replayed.
         */
        static final Map<Integer, Deque<JobWorkItem>> QUEUES = new HashMap<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Locked because the services may enqueue from worker threads while runJobs reads the
            // map.
            synchronized (QUEUES) {
                // The first enqueue for an id creates its deque and later ones append, so runJobs
                // hands items back in the order they were sent.
                QUEUES.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(work);
            }
            // Delegating keeps Robolectric's own record of scheduled jobs intact; only the work
            // item is copied aside.
            return super.enqueue(job, work);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A device always has a default keyboard; here it is another app's, so MainActivity shows setup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        // Work left by a previous test would otherwise make runJobs replay it or fail its count.
        QueueingJobScheduler.QUEUES.clear();
        // Leftover subscriptions would break the single-topic assertion in the token test.
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        tracker().hits.clear();
        FirebaseAnalytics.getInstance(app).eventNames.clear();
        FirebaseAnalytics.getInstance(app).eventParams.clear();
    }

    // ---- Job 1: a push data message becomes a notification ----

    @Test
    public void pushMessageIsPostedAsNotificationWithTapAndSwipeAway() throws Exception {
        // The "id" field becomes the notification id, which is why it can be fetched with
        // getNotification(42).
        post(data("id", "42", "title", "Hello", "message", "Read this", "type", "url"));
        Notification n = shadowOf(manager()).getNotification(42);

        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read this", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Read this", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("channel_id_keyboard", n.getChannelId());
        // The channel's importance is read from the manager, because the notification itself only
        // names the channel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager().getNotificationChannel("channel_id_keyboard").getImportance());
        assertEquals(R.drawable.ic_np_flag_notification, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());

        // getSavedIntent exposes the intent the PendingIntent fires on tap, without firing it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationHelper.NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals(CLICK, tap.getAction());
        // The whole message map rides along as a serialized HashMap under "data", so the receiver
        // sees every field.
        assertEquals("url", ((HashMap<?, ?>) tap.getSerializableExtra("data")).get("type"));

        // Swiping it away reaches NotificationActionService, which opens nothing.
        n.deleteIntent.send();
        // send() only queues the broadcast; idling the main looper delivers it, and the receiver
        // then enqueues job 0 for runJobs.
        shadowOf(Looper.getMainLooper()).idle();
        runJobs(NotificationActionService.class, 0);
        // Null means the dismiss path started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- Job 2: tapping it runs the direct action, or opens the app and its dialog ----

    @Test
    public void tapOnDirectMessageRunsItsActionAndRecordsAnalytics() throws Exception {
        // The "direct" action makes the tap act at once instead of opening MainActivity.
        Notification n = post(data("id", "7", "title", "Call us", "action", "direct", "type", "phone",
                "link", "tel:9800000000"));
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        runJobs(NotificationActionService.class, 0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:9800000000", started.getDataString());
        // The activity is started from a non-activity context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Job 4: the tap is recorded through the application's tracker handles.
        Map<String, String> hit = tracker().hits.get(0);
        // &t, &ec and &ea are the Analytics hit keys for hit type, event category and event
        // action. The category is "id - type", so id 7 and type phone give "7 - phone", and the
        // action is the link.
        assertEquals("event", hit.get("&t"));
        assertEquals("7 - phone", hit.get("&ec"));
        assertEquals("tel:9800000000", hit.get("&ea"));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        // Firebase receives the same tap under the APP_EVENTS name, with the same category in its
        // CATEGORY parameter.
        assertEquals("APP_EVENTS", firebase.eventNames.get(0));
        assertEquals("7 - phone", firebase.eventParams.get(0).getString("CATEGORY"));
    }

    @Test
    public void tapOnInAppMessageOpensMainActivityWithItsDialog() throws Exception {
        // Without "action": "direct" the tap opens MainActivity; the options JSON supplies the
        // button label and turns the in-app browser on.
        tap(data("id", "9", "title", "News", "message", "Today's story", "type", "url",
                "link", "https://news.example/today", "options", "{\"label\":\"READ\",\"inappbroswer\":\"1\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Rebuilding MainActivity from the intent the tap started reproduces what the user would
        // see.
        MaterialDialog dialog = dialogFor(started);
        assertEquals("News", dialog.getTitleView().getText().toString());
        assertEquals("Today's story", dialog.getContentView().getText().toString());
        // The in-app dialog's negative button reads CANCEL.
        assertEquals("CANCEL", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // With inappbroswer "1" the positive button opens BrowserActivity, passing the link as the
        // "link" extra, and records a hit whose action is CLICK.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://news.example/today", browser.getStringExtra("link"));
        assertEquals("CLICK", tracker().hits.get(tracker().hits.size() - 1).get("&ea"));

        // Job 4: the browser records its screen through the same tracker.
        Robolectric.buildActivity(BrowserActivity.class, browser).setup();
        // &cd is the screen-name key, so this finds a screenview hit for BROWSER.
        assertTrue(tracker().hits.stream().anyMatch(hit -> "screenview".equals(hit.get("&t"))
                && "BROWSER".equals(hit.get("&cd"))));
    }

    // ---- Job 3: a token refresh registers the token with the server ----

    @Test
    public void tokenRefreshSubscribesOnceAndPostsRegistration() throws Exception {
        // A local server of its own receives the registration form; the finally block stops it
        // even when an assertion fails.
        StandInServer server = StandInServer.start();
        try {
            // The registration URL is read from Prefs, so pointing it here sends the form to this
            // server.
            Prefs.putString(app, "registration_url", server.baseUrl() + "/keyboard/register");
            FBInstanceIDService service = Robolectric.buildService(FBInstanceIDService.class).create().get();
            service.onTokenRefresh();
            // Refreshing twice must post two forms yet leave a single topic subscription, as the
            // last assertion checks.
            service.onTokenRefresh();
            // The posts finish off the test thread, so the loop idles the main looper and sleeps
            // until two forms arrive or 30 seconds pass.
            long deadline = System.nanoTime() + 30_000_000_000L;
            while (server.registrations().size() < 2 && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals(2, server.registrations().size());
            Map<String, String> form = server.registrations().get(0);
            // regid carries the current Firebase token; version and device come from the Build
            // fields.
            assertEquals(FirebaseInstanceId.getInstance().getToken(), form.get("regid"));
            assertEquals(Build.VERSION.RELEASE, form.get("version"));
            assertEquals(Build.MODEL, form.get("device"));
            assertEquals(String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName),
                    form.get("vname"));
            // tz, mac and vcode are only checked for presence, because their values depend on the
            // host.
            assertTrue(form.containsKey("tz") && form.containsKey("mac") && form.containsKey("vcode"));
            assertEquals(Collections.singletonList("FMC_TOPIC_ALL_USERS"), FirebaseMessaging.getInstance().subscribedTopics);
        } finally {
            server.stop();
        }
    }

    // ---- Rules the jobs rest on ----

    @Test
    public void missingOrMalformedIdPostsUnderTheSharedId() throws Exception {
        // A message without an id is posted under the shared id.
        post(data("title", "First"));
        assertEquals("First", manager().getActiveNotifications()[0].getNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // "12x" does not parse as a number, so it falls back to the same id 1000 and replaces the
        // first notification: one active notification remains, titled "Second".
        Notification n = post(data("id", "12x", "title", "Second"));
        assertEquals(1, manager().getActiveNotifications().length);
        assertEquals(1000, manager().getActiveNotifications()[0].getId());
        assertEquals("Second", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void directActionsFollowTheirType() throws Exception {
        // For market the package name in "link" is turned into a store details link.
        tap(data("action", "direct", "type", "market", "link", "com.other.app"));
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", nextStarted().getDataString());

        // For app, a package that is not installed also leads to its store page; after install()
        // the same tap starts that package.
        tap(data("action", "direct", "type", "app", "link", "com.other.app"));
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", nextStarted().getDataString());
        install("com.other.app");
        tap(data("action", "direct", "type", "app", "link", "com.other.app"));
        assertEquals("com.other.app", nextStarted().getPackage());

        // youtube is opened with a plain ACTION_VIEW on the link.
        tap(data("action", "direct", "type", "youtube", "link", "https://video.example/v1"));
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/v1", video.getDataString());

        // mail prefixes the address with "mailto:" and takes the subject from the options JSON.
        tap(data("action", "direct", "type", "mail", "link", "help@example.org", "options", "{\"subject\":\"Hi\"}"));
        Intent mail = nextStarted();
        assertEquals("mailto:help@example.org", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // An unknown type such as poll opens MainActivity, tagged with the FCM source, and passes
        // the data along.
        tap(data("action", "direct", "type", "poll", "link", "x"));
        Intent other = nextStarted();
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("OPEN_MODULE_SOURCE_FCM", other.getStringExtra("OPEN_MODULE_SOURCE"));
        assertEquals("poll", ((HashMap<?, ?>) other.getSerializableExtra("data")).get("type"));

        // A url type without a link starts nothing, so nothing is left in the started-activity
        // queue.
        tap(data("action", "direct", "type", "url"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void inAppBrowserDefaultsDifferBetweenTapAndDialog() throws Exception {
        // The direct tap opens links in the app unless inappbroswer is "0".
        tap(data("action", "direct", "type", "url", "link", "https://a.example/"));
        assertEquals(BrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Only an explicit "0" sends the direct tap to an outside viewer.
        tap(data("action", "direct", "type", "url", "link", "https://a.example/", "options", "{\"inappbroswer\":\"0\"}"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // The dialog opens them outside unless it is "1"; without a label the button says OPEN LINK.
        MaterialDialog dialog = dialogFor(data("type", "url", "link", "https://a.example/", "options", "{}"));
        // With empty options the button shows the default label OPEN LINK.
        assertEquals("OPEN LINK", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://a.example/", outside.getDataString());
    }

    @Test
    public void dialogLabelsAndButtonsFollowTypeAndOptions() throws Exception {
        // market: both labels or neither; the label depends on whether the package is installed.
        MaterialDialog market = dialogFor(data("type", "market", "link", "com.other.app",
                "options", "{\"install_label\":\"GET\"}"));
        // Only install_label is given, so both labels are dropped and the default INSTALL APP
        // shows.
        assertEquals("INSTALL APP", positive(market));
        install("com.other.app");
        market = dialogFor(data("type", "market", "link", "com.other.app",
                "options", "{\"install_label\":\"GET\",\"update_label\":\"UPDATE\"}"));
        // Once the package is installed and both labels are given, the update label is used.
        assertEquals("UPDATE", positive(market));
        market.getActionButton(DialogAction.POSITIVE).performClick();
        // Even for an installed package the market button opens the store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", nextStarted().getDataString());

        // app: an installed package gets the open label, kept even when the install label is missing.
        MaterialDialog appDialog = dialogFor(data("type", "app", "link", "com.other.app",
                "options", "{\"label_open\":\"GO\"}"));
        // label_open applies to an installed package even though install_label is absent.
        assertEquals("GO", positive(appDialog));
        appDialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("com.other.app", nextStarted().getPackage());

        // mail: the subject is the title; a missing subject resets the label.
        MaterialDialog mail = dialogFor(data("type", "mail", "title", "T", "link", "help@example.org",
                "options", "{\"label\":\"WRITE\",\"subject\":\"Hi\"}"));
        // For mail the subject replaces the message title, and the given label is kept.
        assertEquals("Hi", mail.getTitleView().getText().toString());
        assertEquals("WRITE", positive(mail));
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("mailto:help@example.org", nextStarted().getDataString());
        // The label WRITE is ignored here because the subject is missing, so the default COMPOSE
        // MAIL shows.
        assertEquals("COMPOSE MAIL", positive(dialogFor(data("type", "mail", "options", "{\"label\":\"WRITE\"}"))));

        // youtube and phone: the label, else the default; the button views the link.
        assertEquals("WATCH VIDEO", positive(dialogFor(data("type", "youtube", "options", "bad json"))));
        // The options string "bad json" in the line above still yields a dialog with the default
        // WATCH VIDEO label; here the given label RING is used instead.
        MaterialDialog phone = dialogFor(data("type", "phone", "link", "tel:1", "options", "{\"label\":\"RING\"}"));
        assertEquals("RING", positive(phone));
        // The phone button views the link, so the started intent carries "tel:1" as its data.
        phone.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:1", nextStarted().getDataString());

        // other types: a CLOSE dialog only with an id, a title and a message.
        MaterialDialog plain = dialogFor(data("id", "3", "title", "T", "message", "M"));
        // Other types get only a CLOSE button.
        assertEquals("CLOSE", plain.getActionButton(DialogAction.NEGATIVE).getText().toString());
        plain.getActionButton(DialogAction.NEGATIVE).performClick();
        // Closing records a hit whose label (&el) is the message id.
        assertEquals("3", tracker().hits.get(tracker().hits.size() - 1).get("&el"));
        // Without an id MainActivity shows no dialog, so dialogFor returns null.
        assertNull(dialogFor(data("title", "T", "message", "M")));
    }

    // ---- The system's part and small helpers ----

    private static HashMap<String, String> data(String... pairs) {
        // Arguments alternate key, value; an odd count would throw ArrayIndexOutOfBoundsException
        // on the last key.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Notification post(Map<String, String> data) throws Exception {
        // A freshly created service receives the message; its work goes to job 3001, which runJobs
        // then plays out.
        Robolectric.buildService(FBMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        runJobs(FBMessagingJbIntentService.class, 3001);
        // The last entry of the shadow's notification list is taken as the one just posted.
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** A tap on a notification carrying this data, as NotificationHelper wraps it. */
    private void tap(HashMap<String, String> data) throws Exception {
        // An explicit intent reaches the receiver directly, so no notification has to be posted
        // first.
        app.sendBroadcast(new Intent(app, NotificationHelper.NotificationReceiver.class).setAction(CLICK)
                .putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hands the tap to NotificationActionService as job 0, so that job has to be
        // run too.
        runJobs(NotificationActionService.class, 0);
    }

    private MaterialDialog dialogFor(HashMap<String, String> data) {
        return dialogFor(new Intent(app, MainActivity.class).putExtra("data", data));
    }

    private MaterialDialog dialogFor(Intent intent) {
        // Resetting first means getLatestDialog cannot return a dialog from an earlier activity;
        // it stays null when MainActivity shows none.
        ShadowDialog.reset();
        // setup() runs create, start and resume; the idle then lets a dialog that was posted to
        // the main looper appear.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String positive(MaterialDialog dialog) {
        return dialog.getActionButton(DialogAction.POSITIVE).getText().toString();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Failing here names the missing start, rather than a NullPointerException further on.
        assertNotNull(intent);
        return intent;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing the package makes the installed-package checks report true for it.
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        // The launcher ResolveInfo lets a query for the package's launcher activity resolve, which
        // the open-app path relies on.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = packageName;
            activityInfo.name = packageName + ".Main";
        }});
    }

    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    private static Tracker tracker() {
        // Assertions read hits from whatever tracker this returns, so the recorded hit list must
        // be shared across newTracker calls for the checks to hold.
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker();
    }

    /** Plays the system's part: binds the JobIntentService and hands it the queued work until done. */
    private void runJobs(Class<? extends Service> service, int jobId) throws Exception {
        final Deque<JobWorkItem> queue;
        synchronized (QueueingJobScheduler.QUEUES) {
            // The queue is removed, so a second runJobs for the same id fails unless new work has
            // been enqueued since.
            queue = QueueingJobScheduler.QUEUES.remove(jobId);
        }
        // The code under test enqueued nothing for this id.
        assertNotNull("work enqueued for job " + jobId, queue);
        // Counts items not yet completed; completeWork decrements it, and the wait below ends at
        // zero.
        final AtomicInteger left = new AtomicInteger(queue.size());
        // Stands in for the job callback of the system's job scheduler; only the work-queue calls
        // matter, and the rest ignore their arguments.
        IJobCallback.Stub callback = new IJobCallback.Stub() {
            @Override public void acknowledgeGetTransferredDownloadBytesMessage(int a, int b, long c) {}
            @Override public void acknowledgeGetTransferredUploadBytesMessage(int a, int b, long c) {}
            @Override public void acknowledgeStartMessage(int id, boolean ongoing) {}
            @Override public void acknowledgeStopMessage(int id, boolean reschedule) {}
            // Hands items out in FIFO order and then null, which tells the JobIntentService that
            // no work is left; synchronized because the service's worker thread calls it.
            @Override public synchronized JobWorkItem dequeueWork(int id) { return queue.poll(); }
            @Override public boolean completeWork(int id, int workId) { left.decrementAndGet(); return true; }
            @Override public void jobFinished(int id, boolean reschedule) {}
            @Override public void updateEstimatedNetworkBytes(int a, JobWorkItem b, long c, long d) {}
            @Override public void updateTransferredNetworkBytes(int a, JobWorkItem b, long c, long d) {}
            @Override public void setNotification(int a, int b, Notification c, int d) {}
        };
        // The hidden JobParameters constructor carries the callback and the job id; the remaining
        // fields are left null or false.
        JobParameters params = new JobParameters(callback, null, jobId, null, null, null, 0,
                false, false, false, null, null, null);
        Service instance = Robolectric.buildService(service).create().get();
        // onBind returns the JobService binder, and startJob makes the service begin pulling work
        // through the callback.
        IJobService.Stub.asInterface(instance.onBind(new Intent())).startJob(params);
        long deadline = System.nanoTime() + 30_000_000_000L; // SystemClock is frozen under Robolectric
        // Idling the main looper on each pass lets main-thread steps of the work proceed.
        while (left.get() > 0 && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the last item posted to the main thread before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if every handed-out item was completed before the deadline.
        assertEquals("work items left", 0, left.get());
    }
}
