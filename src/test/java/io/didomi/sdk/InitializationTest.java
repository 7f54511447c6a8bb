package io.didomi.sdk;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.ReadyEvent;
import listeners.EventListenerBase;
import stubs.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class InitializationTest {
    private ApiStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestSdk.startStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void remoteConfigurationMakesTheSdkReady() throws Exception {
        Didomi didomi = TestSdk.fresh();
        List<String> events = new ArrayList<>();
        didomi.addEventListener(new EventListenerBase() {
            @Override
            public void ready(ReadyEvent event) {
                events.add("ready");
            }
        });
        didomi.initialize(RuntimeEnvironment.getApplication(),
                new DidomiInitializeParameters("remote-key", "org", null, "FR", true, null, stub.url()));
        TestSdk.await(didomi);
        assertTrue(didomi.isReady());
        assertTrue(didomi.isInitialized());
        assertEquals(List.of("ready"), events);
        assertEquals(List.of("v1", "v2", "v3"), new ArrayList<>(didomi.getRequiredVendorIds()));
    }
}
