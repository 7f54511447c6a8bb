package io.didomi.sdk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.callbacks.ConnectivityHelper;
import dispatch.EventListener;
import io.didomi.sdk.apiEvents.ApiEventsQueue;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.EventDispatcher;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.InitializationEventListener;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.models.UserStatus;
import io.didomi.sdk.user.UserAuthWithHashParams;
import io.didomi.sdk.user.UserAuthWithoutParams;

import listeners.EventListenerBase;
import providers.SettingsStore;
import providers.TextProvider;
import resources.ResourceLoader;
import settings.SettingsRepository;
import storage.StorageManager;
import ui.UiProvider;
import vendors.VendorRepository;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Public API of the Didomi SDK.
 */
public class Didomi {

    @Keep
    public static final String VIEW_PURPOSES = "purposes";

    @Keep
    public static final String VIEW_VENDORS = "vendors";
    /**
     * Guards only creation of the singleton. stateLock guards the ready and error transitions.
     */
    private static final Object instanceLock = new Object();
    private static Didomi instance;
    /**
     * Held while ready or hasError is set and its event dispatched, and while onReady() or
     * onError() registers a listener.
     */
    private final Object stateLock = new Object();

    /**
     * Repository that holds and dispatches events
     */
    private final EventDispatcher eventsRepository;

    @Inject
    protected DidomiInitializeParameters initParameters;

    @Inject
    protected ApiConfiguration deviceInfo;

    @Inject
    protected VendorRepository vendorRegistry;

    @Inject
    protected h0.ConsentTokenStore dataStore;

    @Inject
    protected SettingsRepository consentConfig;

    @Inject
    protected ResourceLoader remoteRepository;

    @Inject
    protected io.didomi.sdk.remote.RemoteConfigurationLoader remoteConfigRepository;

    @Inject
    protected StorageManager userStatusManager;

    @Inject
    protected LocaleManager languagesHelper;

    /**
     * Repository of the organization user
     */
    private final o0.OrganizationUserRepository organizationUserRepository;

    @Inject
    protected r.CountryRepository consentStorage;

    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected ConnectivityHelper connectivityReceiver;

    @Inject
    protected ApiEventsQueue apiEvents;

    /**
     * Manager for the consent parameters
     */
    @Inject
    protected l0.ConsentParametersManager consentParametersManager;

    @Inject
    protected TextProvider languageRepository;

    /**
     * Flag checked when an activity set up with {@link #setupUI(FragmentActivity)} resumes,
     * to decide whether the notice should be shown.
     */
    @Inject
    protected m0.NoticeShownState noticeShownState;

    /**
     * Controller for user interface elements
     */
    @Inject
    protected UiProvider uiController;

    @Inject
    protected UserStatusBuilder userStatusBuilder;

    @Inject
    protected o0.UserIdRepository userCache;

    @Inject
    protected SettingsStore sessionManager;

    /**
     * Can be null, in which case syncUserStatus() returns false and sends nothing.
     */
    @Nullable
    @Inject
    protected p0.UserSyncClient userSyncClient;

    /**
     * Stays 0 until initialization resolves the logo after ReadyEvent.
     */
    private int logoResourceId;

    /**
     * Set under stateLock, and only after injection and the first consent parameters pass.
     */
    private boolean ready = false;
    /**
     * Set only when initialization fails before ready. It is never cleared.
     */
    private boolean hasError = false;
    /**
     * Set at the start of initialize(), before loading finishes or fails.
     */
    private boolean initialized = false;

    /**
     * Create the Didomi instance
     */
    private Didomi() {
        // Create the organization user repository
        organizationUserRepository = new o0.OrganizationUserRepository();

        // Create the events repository
        eventsRepository = new EventDispatcher();
    }

    /**
     * Get the public instance of the Didomi SDK.
     *
     * @return the Didomi instance
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public static Didomi getInstance() {
        // The first null check avoids taking instanceLock once the instance exists. The second
        // check, inside the lock, means that when two threads race past the first check, only one
        // of them creates the instance.
        if (null == Didomi.instance) {
            synchronized (Didomi.instanceLock) {
                if (null == Didomi.instance) {
                    Didomi.instance = new Didomi();
                }
            }
        }
        return Didomi.instance;
    }

    private void registerConnectivityReceiver(@NonNull Context context) {
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    private void registerActivityCallbacks(Application application){
        s0.ActivityResumeListener.register(application, () -> apiEvents.trackPageView());
    }

    private void showPreferencesInternal(final FragmentActivity activity, final boolean showVendorsByDefault) throws DidomiNotReadyException {
        checkIfReady();

        // Dispatch the event
        eventsRepository.triggerEvent(new ShowPreferencesEvent());

        uiController.showPreferences(activity, showVendorsByDefault);
    }

    @Keep
    private void checkIfReady() throws DidomiNotReadyException {
        // Almost every public method that reads injected fields starts here, because those fields
        // are null until initialize() injects them.
        if (!isReady()) {
            throw new DidomiNotReadyException();
        }
    }

    private void syncUserIfReady(){
        // Before ready, no sync is sent from here. Only the repository update made by the caller
        // takes effect.
        if(isReady()) {
            syncUserStatus(false);
        }
    }

    /**
     * Set the log level for the SDK.
     * Use constants from the Android {@link android.util.Log} class.
     *
     * @param level the log level to set
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Keep
    public void setLogLevel(int level) {
        Log.setLevel(level);
    }

    /**
     * Get the logo resource identifier from the configuration.
     *
     * @return the logo resource identifier
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public int getLogoResourceId() {
        return logoResourceId;
    }

    /**
     * Get the Didomi events repository that allows listening to various Didomi events.
     *
     * @return the Didomi events repository
     * @throws DidomiNotReadyException
     *          when Didomi is not ready
     */
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    public EventDispatcher getEventsRepository() throws DidomiNotReadyException {
        checkIfReady();

        return eventsRepository;
    }

    /**
     * Get the organization user repository.
     *
     * @return the organization user repository
     */
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    public o0.OrganizationUserRepository getOrganizationUserRepository() {
        return organizationUserRepository;
    }
    /**
     * Initialize the SDK.
     *
     * @param application      the host {@link Application} object
     * @param apiKey           the API key
     * @param organizationId   the organization ID
     * @param noticeId         a notice ID if there are several, or {@code null} otherwise
     * @param countryCode      the country code
     * @param shouldSyncConfig should synchronize notice configuration with the cloud
     * @param languageCode  {@link java.util.Locale#getLanguage()} provided by the host application.
     * @deprecated use {@link #initialize(Application, DidomiInitializeParameters)} instead.
     */
    @SuppressWarnings({"DeprecatedIsStillUsed", "deprecation", "WeakerAccess"})
    @Deprecated
    @Keep
    public void initialize(Application application, String apiKey, @Nullable String organizationId, @Nullable String noticeId, @Nullable String countryCode, Boolean shouldSyncConfig, String languageCode) throws Exception {
        initialize(application, apiKey, organizationId, noticeId, countryCode, shouldSyncConfig, languageCode, null);
    }

    /**
     * Initialize the SDK.
     *
     * @param application      the host {@link Application} object
     * @param apiKey           the API key
     * @param organizationId   the organization ID
     * @param noticeId         a notice ID if there are several, or {@code null} otherwise
     * @param countryCode      the country code
     * @param shouldSyncConfig should synchronize notice configuration with the cloud
     * @param languageCode  {@link java.util.Locale#getLanguage()} provided by the host application.
     * @param remoteUrl        the URL from which to fetch remote configuration files and data
     * @deprecated use {@link #initialize(Application, DidomiInitializeParameters)} instead.
     */
    @SuppressWarnings({"DeprecatedIsStillUsed", "WeakerAccess", "deprecation"})
    @Deprecated
    @Keep
    public void initialize(Application application, String apiKey, @Nullable String organizationId, @Nullable String noticeId, @Nullable String countryCode, Boolean shouldSyncConfig, String languageCode, String remoteUrl) throws Exception {
        // A null key is rejected before any state changes, so initialize() can still be called
        // again afterwards.
        if (null == apiKey) {
            throw new Exception("Invalid Didomi API key");
        }

        initialize(application, new DidomiInitializeParameters(apiKey, organizationId, noticeId, countryCode, shouldSyncConfig, languageCode, remoteUrl));
    }

    /**
     * Initialize the SDK.
     *
     * @param application      the host {@link Application} object
     * @param parameters       the initialize parameters
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void initialize(Application application, DidomiInitializeParameters parameters) throws Exception {
        // Repeated calls are logged and ignored. The parameters of the second call are never
        // applied.
        if (isInitialized()) {
            Log.w("Not initializing the SDK as it has already been initialized. The initialize() function should not be called more than once.");
            return;
        }

        s0.InitializationTimer.start();

        p.InitializeParametersValidator.validate(parameters);

        // initialized is set before the loading lambda runs, so a second initialize() call made
        // while loading is still under way also returns early. A failed load leaves initialized
        // true as well, so this instance never runs initialize() again.
        initialized = true;

        // Everything that needs injected fields happens inside this lambda. isReady() stays false
        // until the stateLock block below runs, so callers should wait through onReady() rather
        // than assume the SDK is ready when initialize() returns.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                // Prepare all dependencies
                k.SdkComponent.create(application.getApplicationContext(), eventsRepository, organizationUserRepository, parameters);

                // Inject the dependencies into this instance
                k.SdkComponent.getInstance().inject(Didomi.this);

                sessionManager.clear();

                // The receiver is registered on the application context, so it is tied to the
                // application rather than to any activity.
                registerConnectivityReceiver(application.getApplicationContext());

                s0.InitializationTimer.log("SDK configuration loaded");

                // Initialize the consent parameters
                consentParametersManager.writeConsentStrings(preferences);

                s0.InitializationTimer.log("Consent parameters initialized");

                // ready is set and ReadyEvent dispatched under the same lock that onReady() takes.
                // A concurrent onReady() then either sees ready == true or registers its listener
                // before the event fires, so no callback is missed or run twice.
                synchronized (stateLock) {
                    // Mark Didomi as now ready
                    ready = true;

                    // ready was just set, so isConsentRequired() can now be evaluated and this
                    // second pass can use its result.
                    consentParametersManager.writeGdprApplies(preferences, isConsentRequired());
                    // The initial sync passes true, which selects the client's tracking call.
                    // Later syncs from setUser() pass false.
                    syncUserStatus(true);

                    // updateSelectedLanguage() also calls checkIfReady(), so it must stay after
                    // ready is set.
                    if (parameters.languageCode != null){
                        updateSelectedLanguage(parameters.languageCode);
                    }

                    // Dispatch the event
                    eventsRepository.triggerEvent(new ReadyEvent());
                }

                s0.InitializationTimer.log("SDK is ready!");

                // Activity callbacks are registered only if loading got this far. An exception
                // before this point leaves them unregistered.
                registerActivityCallbacks(application);

                // The logo is resolved after ReadyEvent is dispatched. A ready listener that reads
                // getLogoResourceId() straight away can still see 0.
                final String logoName = consentConfig.getConfiguration().getApp().getLogo();
                logoResourceId = deviceInfo.getDrawableId(logoName);

            } catch (Exception e) {
                Log.e("Unable to initialize the SDK", e);
                s0.InitializationTimer.log("SDK encountered an error");

                // Errors thrown after ready was set, for example during the logo lookup, are only
                // logged. They never produce an ErrorEvent, and isError() stays false.
                if (!ready) {
                    // hasError and ErrorEvent are set under stateLock so that onError() cannot
                    // miss the event or run its callback twice.
                    synchronized (stateLock) {
                        // Dispatch the error event
                        hasError = true;
                        eventsRepository.triggerEvent(
                                new ErrorEvent(e.getMessage())
                        );
                    }
                }
            }
        });
    }

    /**
     * Pass the current user status to the user sync client, if there is one.
     *
     * @return {@code true} if a user sync client is available
     */
    @VisibleForTesting
    boolean syncUserStatus(Boolean shouldTrackUser) {
        // userSyncClient is @Nullable. With no client, nothing is built or sent.
        if(userSyncClient == null) {
            return false;
        }
        io.didomi.sdk.user.sync.model.UserSyncModel userSyncModel = new io.didomi.sdk.user.sync.model.UserSyncModel(
                consentConfig.getConfiguration().getSync(),
                userStatusManager.getConsentToken().getLastSyncDate(),
                deviceInfo.getSdkVersion(),
                deviceInfo.getAppPackage(),
                consentConfig.getOrganizationId(),
                deviceInfo.getUserAgent(),
                deviceInfo.getPlatform(),
                deviceInfo.getApiKey(),
                userCache.getUserId(),
                userStatusManager.getConsentToken().getCreated(),
                userStatusManager.getConsentToken().getUpdated(),
                new io.didomi.sdk.models.ConsentStatus(t.ConsentTokenIds.enabledPurposeIds(userStatusManager.getConsentToken()), t.ConsentTokenIds.disabledPurposeIds(userStatusManager.getConsentToken())),
                new io.didomi.sdk.models.ConsentStatus(t.ConsentTokenIds.enabledLegitimatePurposeIds(userStatusManager.getConsentToken()), t.ConsentTokenIds.disabledLegitimatePurposeIds(userStatusManager.getConsentToken())),
                new io.didomi.sdk.models.ConsentStatus(t.ConsentTokenIds.enabledVendorIds(userStatusManager.getConsentToken()), t.ConsentTokenIds.disabledVendorIds(userStatusManager.getConsentToken())),
                new io.didomi.sdk.models.ConsentStatus(t.ConsentTokenIds.enabledLegitimateVendorIds(userStatusManager.getConsentToken()), t.ConsentTokenIds.disabledLegitimateVendorIds(userStatusManager.getConsentToken())),
                userStatusManager.getPurposeConsentString(),
                userStatusManager.getVendorConsentString());
        // true selects the client's syncIfDue() call, used once from initialization. false selects sync(),
        // used after setUser().
        if(shouldTrackUser){
            userSyncClient.syncIfDue(userSyncModel);
        }
        else {
            userSyncClient.sync(userSyncModel);
        }
        return true;
    }
    /**
     * Initialize the SDK without a remote URL.
     *
     * @param application    the host {@link Application} object
     * @param apiKey         the API key
     * @param organizationId the organization ID
     * @param noticeId       a notice ID if there are several, or {@code null} otherwise
     * @param countryCode    the country code
     * @param shouldSyncConfig should synchronize notice configuration with the cloud
     * @deprecated use {@link #initialize(Application, DidomiInitializeParameters)} instead.
     */
    @SuppressWarnings({"DeprecatedIsStillUsed", "deprecation", "WeakerAccess"})
    @Deprecated
    @Keep
    public void initialize(Application application, String apiKey, @Nullable String organizationId, @Nullable String noticeId, @Nullable String countryCode, Boolean shouldSyncConfig) throws Exception {
        // Passes null as the language code, so no language is selected during initialization.
        initialize(application, apiKey, organizationId, noticeId, countryCode, shouldSyncConfig, null);
    }

    /**
     * Initialize the SDK with configuration synchronization enabled.
     *
     * @param application    the host {@link Application} object
     * @param apiKey         the API key
     * @param organizationId the organization ID
     * @param noticeId       a notice ID if there are several, or {@code null} otherwise
     * @param countryCode    the country code
     * @deprecated use {@link #initialize(Application, DidomiInitializeParameters)} instead.
     */
    @SuppressWarnings({"DeprecatedIsStillUsed", "deprecation", "WeakerAccess"})
    @Deprecated
    @Keep
    public void initialize(Application application, String apiKey, @Nullable String organizationId, @Nullable String noticeId, @Nullable String countryCode) throws Exception {
        // Configuration sync is always enabled in this overload, and the language code is null.
        initialize(application, apiKey, organizationId, noticeId, countryCode, true, null);
    }

    /**
     * Check whether consent is required for the current user.
     * The {@link #shouldConsentBeCollected()} method provides a shortcut to the common
     * full test.
     *
     * @return true when the consent is required
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Keep
    public boolean isConsentRequired() throws DidomiNotReadyException {
        checkIfReady();

        // Any one of three conditions makes consent required. The third applies only when
        // getConsentStorage().getCountryCode() returns null and the configuration flag getConsentRequiredWhenCountryUnknown() is set.
        return getConsentStorage().isCountryRequiringConsent()
                || getConsentConfig().getConfiguration().getApp().getConsentRequiredEverywhere()
                || (getConsentStorage().getCountryCode() == null && getConsentConfig().getConfiguration().getApp().getConsentRequiredWhenCountryUnknown());
    }

    /**
     * Return whether the user consent status is partial for the required vendors.
     *
     * @return true if the user consent status is partial
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public boolean isUserConsentStatusPartial() throws DidomiNotReadyException {
        checkIfReady();

        // When consent is not required, the status is never partial. shouldConsentBeCollected()
        // therefore stays false.
        if (!isConsentRequired()) {
            return false;
        }

        // Not partial if there are no required vendors
        if (vendorRegistry.getRequiredVendors().size() == 0) {
            return false;
        }

        return !userStatusManager.hasConsentStatus(vendorRegistry.getRequiredConsentPurposes(), vendorRegistry.getRequiredConsentVendors());
    }

    /**
     * Return whether the user legitimate interest status is partial for the required vendors.
     *
     * @return true if the user legitimate interest status is partial
     */
    @SuppressWarnings({"DuplicateThrows", "WeakerAccess", "unused", "BooleanMethodIsAlwaysInverted"})
    @Keep
    public boolean isUserLegitimateInterestStatusPartial() throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return false;
        }

        // Not partial if there are no legitimate interest vendors
        if (vendorRegistry.getRequiredLegitimateInterestVendors().size() == 0) {
            return false;
        }

        // Not partial when the configuration flag is off
        if (!consentConfig.isLegitimateInterestEnabled()) {
            return false;
        }

        return !userStatusManager.hasLegitimateInterestStatus(vendorRegistry.getRequiredLegitimateInterestPurposes(), vendorRegistry.getRequiredLegitimateInterestVendors());
    }

    /**
     * Return whether the user consent status or the user legitimate interest status is partial.
     */
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    public boolean isUserStatusPartial() throws DidomiNotReadyException {
        // Short-circuits: the legitimate interest check runs only when the consent status is not
        // partial.
        return isUserConsentStatusPartial() || isUserLegitimateInterestStatusPartial();
    }

    /**
     * Get the current user status.
     *
     * @return the current user status
     */
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    @NonNull
    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkIfReady();
        return userStatusBuilder.build();
    }

    /**
     * Get the user consent status for a specified vendor.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and null otherwise.
     *
     * @param vendorId vendor identifier
     * @return the consent status
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused", "UnnecessaryBoxing"})
    @Keep
    @Nullable
    public Boolean getUserConsentStatusForVendor(String vendorId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        // Any status other than ENABLED or DISABLED maps to null, meaning unknown. This null is
        // distinct from false.
        switch (userStatusManager.getVendorStatus(vendorId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return null;
        }
    }

    /**
     * Get the legitimate interest status for a specified vendor.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and null otherwise.
     *
     * @return the legitimate interest status
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public Boolean getUserLegitimateInterestStatusForVendor(String vendorId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        switch (userStatusManager.getVendorLegitimateInterestStatus(vendorId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return null;
        }
    }

    /**
     * Get the user status for a specified vendor, combining its consent status and its
     * legitimate interest status. A missing status counts as enabled when the vendor has no
     * purposes of that kind.
     *
     * @param vendorId vendor identifier
     * @return the user status
     */
    @Deprecated
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    public boolean getUserStatusForVendor(String vendorId) throws DidomiNotReadyException {
        checkIfReady();

        // Check whether the user's vendor consent status is enabled
        Vendor vendor = vendorRegistry.getVendor(vendorId);
        Boolean vendorConsentStatus = getUserConsentStatusForVendor(vendorId);
        // Example: a vendor with no consent purposes and an unknown consent status counts as
        // consented. A vendor ID that is not in the registry keeps null and makes the result
        // false.
        if (vendorConsentStatus == null && vendor != null && vendor.getPurposeIds().isEmpty()) {
            vendorConsentStatus = true;
        }
        Boolean vendorLegitimateInterestStatus = getUserLegitimateInterestStatusForVendor(vendorId);
        if (vendorLegitimateInterestStatus == null && vendor != null && vendor.getLegIntPurposeIds().isEmpty()) {
            vendorLegitimateInterestStatus = true;
        }

        // A null on either side gives false. When consent is not required, both getters return
        // true, so the result is true.
        return vendorConsentStatus != null
                && vendorConsentStatus
                && vendorLegitimateInterestStatus != null
                && vendorLegitimateInterestStatus;
    }

    /**
     * Get the user consent status for a specified purpose.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and null otherwise.
     *
     * @param purposeId purpose identifier
     * @return the consent status
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "UnnecessaryBoxing", "unused"})
    @Keep
    @Nullable
    public Boolean getUserConsentStatusForPurpose(String purposeId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        switch (userStatusManager.getPurposeStatus(purposeId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return null;
        }
    }

    /**
     * Get the legitimate interest status for a specified purpose.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and null otherwise.
     *
     * @return the legitimate interest status
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public Boolean getUserLegitimateInterestStatusForPurpose(String purposeId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        switch (userStatusManager.getPurposeLegitimateInterestStatus(purposeId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return null;
        }
    }

    /**
     * Get the user consent status for a specified vendor and its required purposes.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and null otherwise.
     *
     * @param vendorId vendor identifier
     * @return the consent status
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public Boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        switch (userStatusManager.getVendorAndPurposesStatus(vendorId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return null;
        }
    }

    /**
     * Get the user legitimate interest status for a specified vendor and its required purposes.
     * Returns "true" when the status is enabled or consent is not required, "false" when it is
     * disabled, and otherwise a value computed from the required vendors.
     *
     * @return the legitimate interest status
     */
    @Deprecated
    @SuppressWarnings({"Duplicates", "WeakerAccess"})
    @Keep
    public boolean getUserLegitimateInterestStatusForVendorAndRequiredPurposes(String vendorId) throws DidomiNotReadyException {
        checkIfReady();

        if (!isConsentRequired()) {
            return true;
        }

        switch (userStatusManager.getVendorAndPurposesLegitimateInterestStatus(vendorId)) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                // Unlike the other per-vendor getters, this one never returns null. An unknown
                // status falls back to a value computed from the required vendors.
                return s0.LegitimateInterestFallback.getStatus(vendorRegistry.getRequiredVendors(), vendorId);
        }
    }

    /**
     * Agree to all purposes and vendors.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public boolean setUserAgreeToAll() throws DidomiNotReadyException {
        return setUserStatus(true, true, true, true);
    }

    /**
     * Disagree to all purposes and vendors.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public boolean setUserDisagreeToAll() throws DidomiNotReadyException {
        return setUserStatus(false, false, false, false);
    }

    /**
     * Set user status to true or false for all purpose, legitimate interests, vendors and legitimate interests vendors
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public boolean setUserStatus(boolean purposesEnabled, boolean legitimateInterestsEnabled, boolean vendorsEnabled, boolean legitimateInterestVendorsEnabled) throws DidomiNotReadyException {
        checkIfReady();

        // Every public setter passes the same "external" tag together with apiEvents and
        // eventsRepository.
        return userStatusManager.setStatusForAll(purposesEnabled, legitimateInterestsEnabled, vendorsEnabled, legitimateInterestVendorsEnabled, "external", apiEvents, eventsRepository);
    }

    /**
     * Set the user consent status from sets of purposes and vendors.
     *
     * @deprecated use {@link #setUserStatus(Set, Set, Set, Set, Set, Set, Set, Set)} instead
     */
    @SuppressWarnings({"deprecation", "unused", "UnusedReturnValue", "WeakerAccess"})
    @Deprecated
    @Keep
    public boolean setUserConsentStatus(Set<String> enabledPurposeIds, Set<String> disabledPurposeIds, Set<String> enabledLegitimatePurposeIds, Set<String> disabledLegitimatePurposeIds, Set<String> enabledVendorIds, Set<String> disabledVendorIds, Set<String> enabledLegitimateVendorIds, Set<String> disabledLegitimateVendorIds) throws DidomiNotReadyException {
        return setUserStatus(enabledPurposeIds, disabledPurposeIds, enabledLegitimatePurposeIds, disabledLegitimatePurposeIds, enabledVendorIds, disabledVendorIds, enabledLegitimateVendorIds, disabledLegitimateVendorIds);
    }

    /**
     * Set the user status from sets of purposes and vendors.
     */
    @Deprecated
    @SuppressWarnings({"deprecation", "unused", "UnusedReturnValue", "WeakerAccess"})
    @Keep
    public boolean setUserStatus(Set<String> enabledPurposeIds, Set<String> disabledPurposeIds, Set<String> enabledLegitimatePurposeIds, Set<String> disabledLegitimatePurposeIds, Set<String> enabledVendorIds, Set<String> disabledVendorIds, Set<String> enabledLegitimateVendorIds, Set<String> disabledLegitimateVendorIds, boolean createEvents) throws DidomiNotReadyException {
        checkIfReady();

        return userStatusManager.setStatus(
                new h.UserStatusParameters(
                        enabledPurposeIds,
                        disabledPurposeIds,
                        enabledLegitimatePurposeIds,
                        disabledLegitimatePurposeIds,
                        enabledVendorIds,
                        disabledVendorIds,
                        enabledLegitimateVendorIds,
                        disabledLegitimateVendorIds,
                        createEvents,
                        "external"
                ),
                apiEvents,
                eventsRepository
        );
    }

    /**
     * Set the user status from sets of purposes and vendors.
     */
    @Keep
    public boolean setUserStatus(Set<String> enabledPurposeIds, Set<String> disabledPurposeIds,
                                                       Set<String> enabledLegitimatePurposeIds, Set<String> disabledLegitimatePurposeIds,
                                                       Set<String> enabledVendorIds, Set<String> disabledVendorIds,
                                                       Set<String> enabledLegitimateVendorIds, Set<String> disabledLegitimateVendorIds) throws DidomiNotReadyException {
        // This overload always passes true for createEvents. Use the deprecated overload that
        // takes a createEvents flag to suppress them.
        checkIfReady();

        return userStatusManager.setStatus(
                new h.UserStatusParameters(
                        enabledPurposeIds,
                        disabledPurposeIds,
                        enabledLegitimatePurposeIds,
                        disabledLegitimatePurposeIds,
                        enabledVendorIds,
                        disabledVendorIds,
                        enabledLegitimateVendorIds,
                        disabledLegitimateVendorIds,
                        true,
                        "external"
                ),

                apiEvents,
                eventsRepository
        );
    }

    /**
     * Set user consent status from sets of purposes and vendors.
     *
     * @deprecated use {@link #setUserStatusFromObjects(Set, Set, Set, Set, Set, Set, Set, Set)}
     * instead
     */
    @SuppressWarnings({"deprecation", "unused", "UnusedReturnValue", "WeakerAccess"})
    @Deprecated
    @Keep
    public boolean setUserConsentStatusFromObjects(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes, Set<Purpose> enabledLegitimatePurposes, Set<Purpose> disabledLegitimatePurposes, Set<Vendor> enabledVendors, Set<Vendor> disabledVendors, Set<Vendor> enabledLegitimateVendors, Set<Vendor> disabledLegitimateVendors) throws DidomiNotReadyException {
        return setUserStatusFromObjects(enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes, enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors);
    }

    /**
     * Set user status from sets of purposes and vendors.
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    @Keep
    public boolean setUserStatusFromObjects(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes, Set<Purpose> enabledLegitimatePurposes, Set<Purpose> disabledLegitimatePurposes, Set<Vendor> enabledVendors, Set<Vendor> disabledVendors, Set<Vendor> enabledLegitimateVendors, Set<Vendor> disabledLegitimateVendors) throws DidomiNotReadyException {
        return setUserStatusFromObjects(enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes, enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors, true);
    }

    /**
     * Set user status from sets of purposes and vendors.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    @Deprecated
    public boolean setUserStatusFromObjects(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes, Set<Purpose> enabledLegitimatePurposes, Set<Purpose> disabledLegitimatePurposes, Set<Vendor> enabledVendors, Set<Vendor> disabledVendors, Set<Vendor> enabledLegitimateVendors, Set<Vendor> disabledLegitimateVendors, boolean createEvents) throws DidomiNotReadyException {
        checkIfReady();

        return userStatusManager.setStatus(enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes, enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors, createEvents, "external", this.apiEvents, eventsRepository);
    }

    /**
     * Get the configuration repository.
     *
     * @return the configuration repository
     */
    @SuppressWarnings("deprecation")
    public SettingsRepository getConsentConfig() throws DidomiNotReadyException {
        // Requires ready, and isConsentRequired() calls it, so the same precondition applies
        // there.
        checkIfReady();
        return consentConfig;
    }

    /**
     * Get the user status manager.
     *
     * @return the user status manager
     */
    @SuppressWarnings("deprecation")
    public StorageManager getUserStatusManager() throws DidomiNotReadyException {
        checkIfReady();
        return userStatusManager;
    }

    /**
     * Get the consent storage.
     *
     * @return the consent storage
     */
    @SuppressWarnings("deprecation")
    public r.CountryRepository getConsentStorage() throws DidomiNotReadyException {
        checkIfReady();
        return consentStorage;
    }

    /**
     * Add an event listener.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void addEventListener(EventListenerBase listener) {
        // eventsRepository is created in the constructor, so listeners can be added before
        // initialize(), unlike getEventsRepository(), which requires ready.
        eventsRepository.addListener(listener);
    }

    /**
     * Add an event listener.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void addEventListener(EventListener listener) {
        eventsRepository.addListener(listener);
    }

    /**
     * Remove an event listener.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void removeEventListener(EventListener listener) {
        eventsRepository.removeListener(listener);
    }

    /**
     * Set up the Didomi UI by adding an observer to the activity lifecycle that shows the notice,
     * if needed, when the activity resumes.
     *
     * @param activity a {@link FragmentActivity} to be used to show didomi dialog fragments
     */
    @Keep
    public void setupUI(final FragmentActivity activity) {
        // A null activity is logged and ignored, and no observer is added.
        if (activity == null) {
            Log.w("Activity passed to setupUI is null");
            return;
        }

        // Calling from another thread is only logged. The observer is still added.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e("IMPORTANT: you are calling the setupUI method from a thread other than the main thread. This method must be called from the main thread to prevent unexpected issues.");
        }

        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                try {
                    onReady(
                            () -> {
                                // A true flag skips the notice for one resume and clears the flag.
                                // A false flag lets showNotice() decide.
                                if (!Didomi.this.noticeShownState.isShown()) {
                                    showNotice(activity);
                                } else {
                                    Didomi.this.noticeShownState.setShown(false);
                                }
                            }
                    );
                } catch (Exception exception) {
                    // Exceptions, including DidomiNotReadyException, are printed and do not reach
                    // the lifecycle caller.
                    exception.printStackTrace();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // The observer removes itself on the first pause, so the notice check covers only
                // the first resume after setupUI(). Later resumes need another setupUI() call.
                activity.getLifecycle().removeObserver(this);
            }
        });
    }

    /**
     * Show the notice regardless of the user status.
     *
     * @param activity a {@link FragmentActivity} to be used to show didomi dialog fragments
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void forceShowNotice(FragmentActivity activity) throws DidomiNotReadyException {
        checkIfReady();

        // This runs before the null-activity check, so it happens even when nothing is shown.
        userStatusManager.markConsentAsked();

        if (activity == null) {
            Log.w("Activity passed to forceShowNotice is null");
            return;
        }

        // Dispatch the event
        eventsRepository.triggerEvent(new ShowNoticeEvent());

        // Show the notice if required by the configuration
        if (consentConfig.getConfiguration().getNotice().getEnabled()) {
            uiController.showNotice(activity, consentConfig.getConfiguration());
        }

        // This flag is checked separately from the notice flag, so both the notice and the
        // preferences can be shown in one call.
        if (consentConfig.getConfiguration().getPreferences().getShowWithNotice()) {
            // Show the preferences if required by the configuration
            showPreferencesInternal(activity, false);
        }

        Set<String> touPurposeIds;
        // When consentConfig.isLegitimateInterestEnabled() is off, the event reports empty purpose and legitimate interest
        // sets, and the vendor set comes from the required vendor IDs.
        if (consentConfig.isLegitimateInterestEnabled()) {
            touPurposeIds = vendorRegistry.getRequiredPurposeIds();
        } else {
            touPurposeIds = new HashSet<>();
        }

        Set<String> touVendorIds;
        if (consentConfig.isLegitimateInterestEnabled()) {
            touVendorIds = vendorRegistry.getRequiredConsentVendorIds();
        } else {
            touVendorIds = vendorRegistry.getRequiredVendorIds();
        }

        Set<String> touLegIntPurposeIds;
        if (consentConfig.isLegitimateInterestEnabled()) {
            touLegIntPurposeIds = vendorRegistry.getRequiredLegitimateInterestPurposeIds();
        } else {
            touLegIntPurposeIds = new HashSet<>();
        }

        // The first argument is always the required purpose IDs, whichever way the flag goes.
        apiEvents.trackConsentAsked(
                vendorRegistry.getRequiredPurposeIds(),
                touPurposeIds,
                touVendorIds,
                touLegIntPurposeIds,
                g.NoticePosition.from(consentConfig.getConfiguration().getNotice()).getText()
        );
    }

    /**
     * Show, if needed, the initial notice and initial preferences to collect the user consent.
     *
     * @param activity a {@link FragmentActivity} to be used to show didomi dialog fragments
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void showNotice(FragmentActivity activity) throws DidomiNotReadyException {
        checkIfReady();

        if (activity == null) {
            Log.w("Activity passed to showNotice is null");
            return;
        }

        // The notice is shown only when the status is partial and either
        // getUserStatusManager().shouldAskAgain() is true or no status is stored yet.
        if (shouldConsentBeCollected()) {
            forceShowNotice(activity);
        }
    }

    /**
     * Hide the notice if it is currently visible. Has no effect otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void hideNotice() throws DidomiNotReadyException {
        checkIfReady();

        // Dispatch the event
        eventsRepository.triggerEvent(new HideNoticeEvent());

        // Close the dialog fragment if any
        uiController.hideNotice();
    }

    /**
     * Check if the notice is visible on the screen.
     *
     * @return {@code true} if the notice is visible, {@code false} otherwise
     */
    @Keep
    public boolean isNoticeVisible() throws DidomiNotReadyException {
        checkIfReady();

        return uiController.isNoticeVisible();
    }

    /**
     * Indicate if the user status is partial and that the app should collect the user consent
     * and legitimate interests again.
     *
     * @return {@code true} if the initial notice and initial preferences must be shown
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkIfReady();

        // Example: with a partial status and hasAnyStatus() false, consent is collected. With a
        // partial status, a stored status and shouldAskAgain() false, it is not.
        return isUserStatusPartial() && (getUserStatusManager().shouldAskAgain() || !getUserStatusManager().hasAnyStatus());
    }

    /**
     * Show the preferences dialog.
     *
     * @param activity a {@link FragmentActivity} to be used to show the preference fragments
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        checkIfReady();

        if (activity == null) {
            Log.w("Activity passed to showPreferences is null");
            return;
        }

        showPreferencesInternal(activity, false);
    }

    /**
     * Show the preferences dialog.
     * The vendors view is shown by default when {@code initialView} is
     * {@link Didomi#VIEW_VENDORS}.
     *
     * @param activity    a {@link FragmentActivity} to be used to show the preferences dialog
     * @param initialView the preferences fragment view to show by default,
     *                    either {@link Didomi#VIEW_PURPOSES} or {@link Didomi#VIEW_VENDORS}
     */
    @SuppressWarnings({"WeakerAccess", "ConstantConditions"})
    @Keep
    public void showPreferences(FragmentActivity activity, String initialView) throws DidomiNotReadyException {
        // There is no readiness check before this line, so a null activity returns without
        // throwing even before the SDK is ready. showPreferencesInternal() checks readiness
        // afterwards.
        if (activity == null) {
            Log.w("Activity passed to showPreferences is null");
            return;
        }

        boolean showVendorsByDefault = false;
        if (initialView != null) {
            // The comparison is exact and case-sensitive. "purposes", "Vendors", null or any other
            // value opens the purposes view.
            showVendorsByDefault = initialView.contentEquals(Didomi.VIEW_VENDORS);
        }

        showPreferencesInternal(activity, showVendorsByDefault);
    }

    /**
     * Hide the preferences if it is currently visible. Has no effect otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void hidePreferences() throws DidomiNotReadyException {
        checkIfReady();

        // Dispatch the event
        eventsRepository.triggerEvent(new HidePreferencesEvent());

        // Close the container and dialog fragment if any
        uiController.hidePreferences();
        // Called here and in reset(), as well as during initialization.
        sessionManager.clear();
    }

    /**
     * Check if the preferences are visible on the screen.
     *
     * @return {@code true} if the preferences are visible, {@code false} otherwise
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public boolean isPreferencesVisible() throws DidomiNotReadyException {
        checkIfReady();

        return uiController.isPreferencesVisible();
    }

    /**
     * Indicate if the SDK is ready to use. This method does not require the
     * Didomi SDK to be ready, obviously.
     *
     * @return {@code true} if the SDK is ready, {@code false} otherwise
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public boolean isReady() {
        return ready;
    }

    /**
     * Indicate if the SDK has encountered an error.
     *
     * @return {@code true} if the SDK has encountered an error,
     * {@code false} otherwise
     */
    @SuppressWarnings("unused")
    @Keep
    public boolean isError() {
        return hasError;
    }

    /**
     * Indicate if the SDK has been initialized.
     *
     * @return {@code true} if the SDK has been initialized,
     * {@code false} otherwise
     */
    @Keep
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Execute the specified {@link q.SdkCallback} when the SDK is ready.
     * The callback is executed immediately if the SDK is already ready.
     *
     * @param callback the {@link q.SdkCallback} implementation to call
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void onReady(final q.SdkCallback callback)
            throws Exception {
        boolean shouldExecuteNow = false;

        // The decision is made under the lock, but the callback runs outside it. A slow callback
        // then does not block the initialization block that also takes stateLock.
        synchronized (this.stateLock) {
            if (this.ready) {
                shouldExecuteNow = true;
            } else {
                // Add listener to the events repository
                eventsRepository.addListener(new InitializationEventListener() {
                    @Override
                    public void ready(ReadyEvent event) {
                        try {
                            // An exception from a deferred callback is only printed. One from the
                            // immediate path below propagates to the caller.
                            callback.call();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        }

        // Execute immediately if we detected it could be done
        if (shouldExecuteNow) {
            // Runs on the calling thread, before onReady() returns.
            callback.call();
        }
    }

    /**
     * Execute the specified {@link q.SdkCallback} when the SDK initialization has an error.
     * The callback is executed immediately if the error has already happened.
     *
     * @param callback the {@link q.SdkCallback} implementation to call
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public void onError(final q.SdkCallback callback)
            throws Exception {
        boolean shouldExecuteNow = false;

        synchronized (this.stateLock) {
            // Mirrors onReady(). hasError is only set before ready, so this fires at most for a
            // failed initialization.
            if (this.hasError) {
                shouldExecuteNow = true;
            } else {
                // Add listener to the events repository
                eventsRepository.addListener(new InitializationEventListener() {
                    @Override
                    public void error(ErrorEvent event) {
                        try {
                            callback.call();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        }

        // Execute immediately if we detected it could be done
        if (shouldExecuteNow) {
            callback.call();
        }
    }

    /**
     * Reset all user preferences
     */
    @Keep
    public void reset() throws DidomiNotReadyException {
        checkIfReady();

        userStatusManager.clear();
        sessionManager.clear();
        userCache.clearUserId();
        // Clearing the flag means the next resume observed by setupUI() shows the notice if
        // consent must be collected.
        noticeShownState.setShown(false);
    }

    /**
     * Get the identifiers of all purposes that are required from user
     *
     * @return the required purpose IDs
     */
    @Keep
    public Set<String> getRequiredPurposeIds() throws DidomiNotReadyException {
        checkIfReady();

        return vendorRegistry.getRequiredPurposeIds();
    }

    /**
     * Get the identifiers of all Vendors that are required from user
     *
     * @return the required vendor IDs
     */
    @Keep
    public Set<String> getRequiredVendorIds() throws DidomiNotReadyException {
        checkIfReady();

        return vendorRegistry.getRequiredVendorIds();
    }

    /**
     * Get the Purposes that are required from user
     *
     * @return the required purposes
     */
    @Keep
    public Set<Purpose> getRequiredPurposes() throws DidomiNotReadyException {
        checkIfReady();
        return vendorRegistry.getRequiredPurposes();
    }

    /**
     * Get the Vendors that are required from user
     *
     * @return the required vendors
     */
    @Keep
    public Set<Vendor> getRequiredVendors() throws DidomiNotReadyException {
        checkIfReady();
        return vendorRegistry.getRequiredVendors();
    }

    /**
     * Get all enabled purposes
     *
     * @return the enabled purposes
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @Keep
    public Set<Purpose> getEnabledPurposes() throws DidomiNotReadyException {
        checkIfReady();
        // A new HashSet is returned, so callers can change the result without touching the
        // manager's collection.
        return new HashSet<>(userStatusManager.getEnabledPurposes());
    }

    /**
     * Get all enabled purpose IDs
     *
     * @return the enabled purpose IDs
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    @Keep
    public Set<String> getEnabledPurposeIds() throws DidomiNotReadyException {
        checkIfReady();
        return userStatusManager.getEnabledPurposeIds();
    }

    /**
     * Get all disabled purposes
     *
     * @return the disabled purposes
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @Keep
    public Set<Purpose> getDisabledPurposes() throws DidomiNotReadyException {
        checkIfReady();
        // Built from the values of the disabled-purposes map, so the result has one entry per key.
        return new HashSet<>(userStatusManager.getConsentToken().getDisabledPurposes().values());
    }

    /**
     * Get all disabled purpose IDs
     *
     * @return the disabled purpose IDs
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    @Keep
    public Set<String> getDisabledPurposeIds() throws DidomiNotReadyException {
        checkIfReady();
        return t.ConsentTokenIds.disabledPurposeIds(userStatusManager.getConsentToken());
    }

    /**
     * Get all enabled vendors
     *
     * @return the enabled vendors
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "deprecation"})
    @Keep
    public Set<Vendor> getEnabledVendors() throws DidomiNotReadyException {
        checkIfReady();
        return new HashSet<>(userStatusManager.getConsentToken().getEnabledVendors().values());
    }

    /**
     * Get all enabled vendor IDs
     *
     * @return the enabled vendor IDs
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    @Keep
    public Set<String> getEnabledVendorIds() throws DidomiNotReadyException {
        checkIfReady();
        return t.ConsentTokenIds.enabledVendorIds(userStatusManager.getConsentToken());
    }

    /**
     * Get all disabled vendors
     *
     * @return the disabled vendors
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "deprecation"})
    @Keep
    public Set<Vendor> getDisabledVendors() throws DidomiNotReadyException {
        checkIfReady();
        return new HashSet<>(userStatusManager.getConsentToken().getDisabledVendors().values());
    }

    /**
     * Get all disabled vendor IDs
     *
     * @return the disabled vendor IDs
     * @deprecated use {@link #getUserStatus()} for the new data model
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "deprecation"})
    @Keep
    public Set<String> getDisabledVendorIds() throws DidomiNotReadyException {
        checkIfReady();
        return t.ConsentTokenIds.disabledVendorIds(userStatusManager.getConsentToken());
    }

    /**
     * Get a purpose object by its ID
     *
     * @return the purpose with the specified {@code purposeId}
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public Purpose getPurpose(String purposeId) throws DidomiNotReadyException {
        checkIfReady();
        return vendorRegistry.getPurpose(purposeId);
    }

    /**
     * Get a vendor object by its ID
     *
     * @return the vendor with the specified {@code vendorId}
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public Vendor getVendor(String vendorId) throws DidomiNotReadyException {
        checkIfReady();
        return vendorRegistry.getVendor(vendorId);
    }

    /**
     * Generate the JavaScript that should be used to set up the communication with a web view.
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public String getJavaScriptForWebView(String vendorId) throws DidomiNotReadyException {
        checkIfReady();
        // With a null vendorId, as passed by the no-argument overload, the script is generated
        // without a specific vendor.
        return io.didomi.sdk.remote.WebViewConsentStatus.getJavaScript(
                userStatusManager.getConsentToken(),
                deviceInfo.getApiKey(),
                userCache.getUserId(),
                vendorId
        );
    }

    /**
     * Generate the user consent query string for a web view.
     *
     * @return the query string
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Keep
    public String getQueryStringForWebView() throws DidomiNotReadyException {
        checkIfReady();
        return io.didomi.sdk.remote.WebViewConsentStatus.getQueryString(
                userStatusManager.getConsentToken(),
                deviceInfo.getApiKey(),
                userCache.getUserId()
        );
    }

    /**
     * Passes null as vendorId into {@link #getJavaScriptForWebView(String)}
     *
     * @return the JavaScript code
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public String getJavaScriptForWebView() throws DidomiNotReadyException {
        return getJavaScriptForWebView(null);
    }

    /**
     * Get the device type to know if the current device is a mobile or a connected TV.
     *
     * @return the device type
     */
    @Keep
    public DeviceType getDeviceType() throws DidomiNotReadyException {
        checkIfReady();
        // Any device for which deviceInfo.isTv() is false is reported as Mobile.
        return deviceInfo.isTv() ? DeviceType.ConnectedTv : DeviceType.Mobile;
    }

    /**
     * Update the selected language.
     *
     * @param languageCode the new language code
     */
    @Keep
    public void updateSelectedLanguage(String languageCode) throws DidomiNotReadyException {
        checkIfReady();
        // The vendor registry is refreshed only when the language repository reports a change for
        // this code.
        if (languageRepository.selectLanguage(languageCode)) {
            vendorRegistry.translateCustomPurposes(languageRepository);
        }
    }

    /**
     * Get the text object for the specified key
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public Map<String, String> getText(String key) throws DidomiNotReadyException {
        checkIfReady();

        return languageRepository.getText(key);
    }

    /**
     * Get the translated text for the specified key
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public String getTranslatedText(String key) throws DidomiNotReadyException {
        checkIfReady();

        return languageRepository.getTranslatedText(key);
    }

    /**
     * Set the User Agent
     *
     * @param userAgentName User Agent name
     * @param userAgentVersion User Agent Version
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Keep
    public void setUserAgent(String userAgentName, String userAgentVersion) {
        // Has no readiness check, but deviceInfo is only injected during initialize(), so this
        // must run after injection.
        deviceInfo.setUserAgent(userAgentName, userAgentVersion);
    }

    /**
     * Set the organization user from its ID, and sync the user status if the SDK is ready.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public void setUser(final String id) {
        // The repository is updated even before initialize(). The sync call is skipped until the
        // SDK is ready.
        organizationUserRepository.setOrganizationUser(new UserAuthWithoutParams(id));
        syncUserIfReady();
    }

    /**
     * Set the organization user with hash parameters, and sync the user status if the SDK is ready.
     */
    @Deprecated
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public void setUser(String id, @NonNull String algorithm, @NonNull String secretId, @Nullable String salt, @NonNull String digest) {
        // The constructor takes digest before salt, the reverse of this method's parameter order.
        // The last argument is null.
        organizationUserRepository.setOrganizationUser(new UserAuthWithHashParams(id, algorithm, secretId, digest, salt, null));
        syncUserIfReady();
    }

    /**
     * Set the organization user auth, and sync the user status if the SDK is ready.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Keep
    public void setUser(@NonNull final o0.OrganizationUser userAuth) {
        organizationUserRepository.setOrganizationUser(userAuth);
        syncUserIfReady();
    }

    @SuppressWarnings("WeakerAccess")
    @Keep
    public boolean hasAnyStatus(){
        // Has no readiness check, and userStatusManager is only set after injection.
        // shouldConsentBeCollected() uses the same hasAnyStatus() result.
        return userStatusManager.hasAnyStatus();
    }
}
