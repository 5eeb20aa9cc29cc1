/*
 * Robolectric tests of alias identity handling against a local API server started on a free port.
 * Aliases set through the identity provider or registrar are stored as "UNPUBLISHED" records; the
 * identity publisher sends unsent aliases with the current user id and adopts the user id the
 * server answers with; the properties publisher sends pending properties and clears their flag on
 * success. Rx work on the IO scheduler is made to run on the test thread, so every chain finishes
 * inside subscribe() and the tests can assert right after it. Failed calls leave stored state
 * unchanged, and only server error responses are reported.
 */
package com.welredor.android.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import arrow.core.Some;

import com.squareup.moshi.Moshi;
import com.welredor.android.Alias;
import com.welredor.android.common.AndroidLogger;
import com.welredor.android.common.KeyValueStorage;
import com.welredor.android.common.SharedPreferencesStorage;
import com.welredor.android.common.db.WelredorDatabase;
import com.welredor.android.common.model.RequestError;
import com.welredor.android.identify.api.IdentifyApi;
import com.welredor.android.identify.api.model.AliasIdentity;
import com.welredor.android.identify.api.model.IdentifyBody;
import com.welredor.android.identify.db.AliasDaoImpl;
import com.welredor.android.identify.db.model.AliasEntity;
import com.welredor.android.network.NetworkMonitor;
import com.welredor.stub.WelredorApiServer;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class IdentityJobsTest {

    /**
     * One Moshi instance serves both the Retrofit converter and the RequestError adapters, so both
     * decode JSON the same way.
     */
    private final Moshi moshi = new Moshi.Builder().build();
    private final AndroidLogger logger = new AndroidLogger();
    /**
     * Errors passed to the reporter lambdas below are collected here so tests can check what was
     * reported.
     */
    private final List<Throwable> reported = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private WelredorApiServer server;
    private IdentifyApi api;
    private AliasDaoImpl dao;
    private IdentityPersister persister;
    private KeyValueStorage storage;

    @Before
    public void setUp() throws IOException {
        // Trampoline runs IO-scheduled work at once on the calling thread; tearDown's reset undoes
        // it so other tests see normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Port 0 lets the server take any free port; the Retrofit client below uses whatever
        // baseUrl it ends up with.
        server = new WelredorApiServer(0);
        server.start();
        api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build().create(IdentifyApi.class);
        dao = new AliasDaoImpl(new WelredorDatabase(context, null));
        persister = new IdentityPersister(dao, (message, t) -> reported.add(t), logger);
        storage = new SharedPreferencesStorage(context.getSharedPreferences("welredor", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /**
     * Takes the first snapshot of stored aliases and returns the first whose tag matches, or null
     * when no record has that tag.
     */
    private AliasEntity alias(String tag) {
        for (AliasEntity entity : dao.aliases().blockingFirst()) {
            if (entity.getTag().equals(tag)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The last flag is true exactly when properties are non-empty, so singletonMap("plan", "gold")
     * gives true and emptyMap gives false, matching what the tests expect stored.
     */
    private static AliasEntity entity(String tag, String alias, Map<String, Object> properties, String id) {
        return new AliasEntity(tag, alias, properties, id, !properties.isEmpty());
    }

    @Test
    public void providerAndRegistrarStoreUpdateAndDeleteAliases() {
        DefaultIdentityProvider provider = new DefaultIdentityProvider();
        provider.setAliasListener(new AliasProviderAdapter(persister, (message, t) -> reported.add(t)));
        provider.setIdentity("device-1");
        new AliasRegistrar(persister).associateAliases(Collections.singletonList(new Alias("email", "a@b.c")));

        // Records not yet sent to the server carry the id "UNPUBLISHED".
        assertEquals(entity("default", "device-1", MapsKt.emptyMap(), "UNPUBLISHED"), alias("default"));
        assertEquals(entity("email", "a@b.c", MapsKt.emptyMap(), "UNPUBLISHED"), alias("email"));

        // same tag and identity: only the properties change, the record stays identified
        dao.insertOrUpdate(entity("email", "a@b.c", MapsKt.emptyMap(), "W1"));
        // Some wraps the identity as a present optional value; the stored id "W1" survives while
        // the properties are replaced and flagged as unpublished.
        persister.associateIdentity(new Some<>("a@b.c"), "email", Collections.singletonMap("plan", "gold"));
        assertEquals(entity("email", "a@b.c", Collections.singletonMap("plan", "gold"), "W1"), alias("email"));

        // another identity for the tag is a new, unpublished record
        persister.associateIdentity(new Some<>("x@y.z"), "email", MapsKt.emptyMap());
        assertEquals(entity("email", "x@y.z", MapsKt.emptyMap(), "UNPUBLISHED"), alias("email"));

        // Clearing the provider's identity deletes its "default" record, leaving just the e-mail
        // record, and nothing was reported along the way.
        provider.setIdentity(null);
        assertEquals(null, alias("default"));
        assertEquals(1, dao.aliases().blockingFirst().size());
        assertTrue(reported.isEmpty());
    }

    /**
     * Builds a publisher over the single given provider, reusing the same API, DAO and
     * RequestError adapter as the rest of the test.
     */
    private AliasIdentityPublisher identityPublisher(UserIdentityManager users, DefaultIdentityProvider provider) {
        return new AliasIdentityPublisher(api, Collections.singletonList(provider), users,
                moshi.adapter(RequestError.class), dao, new NetworkMonitor(logger), logger);
    }

    @Test
    public void publishSetsUserIdAndAliasIds() {
        // another device identified the same e-mail first
        api.identify(new IdentifyBody("user-A", Collections.singletonList(new AliasIdentity("a@b.c", "email", 0)))).blockingGet();
        // The supplier gives "user-B" because storage holds no user id yet.
        UserIdentityManager users = new UserIdentityManager(storage, logger, () -> "user-B");
        DefaultIdentityProvider provider = new DefaultIdentityProvider();
        provider.setAliasListener(new AliasProviderAdapter(persister, (message, t) -> reported.add(t)));
        provider.setIdentity("device-1");
        persister.associateIdentity(new Some<>("a@b.c"), "email", MapsKt.emptyMap());

        // With the trampolined scheduler the whole publish has run by the time subscribe returns,
        // so disposing right away cuts nothing short.
        Disposable run = identityPublisher(users, provider).publishUnsentAliases().subscribe();
        run.dispose();

        // The server answered with "user-A", which replaces the local user id in memory and in
        // storage and becomes the id of both stored aliases, leaving none unsent.
        assertEquals("user-A", users.getUserId());
        assertEquals("user-A", storage.get("userId"));
        assertEquals("user-A", alias("email").getWelredorId());
        assertEquals("user-A", alias("default").getWelredorId());
        assertTrue(dao.unsentAliases().blockingFirst().isEmpty());
        // stored aliases first, then the matched provider's entry, indexed by position
        Map<?, ?> first = (Map<?, ?>) ((Map<?, ?>) server.received().get(1)).get("body");
        assertEquals("user-B", first.get("userId"));
        // Three aliases: the two stored records, e-mail and default, followed by the provider's
        // own entry.
        assertEquals(3, ((List<?>) first.get("aliases")).size());
        // The index arrives as 2.0 because Moshi reads JSON numbers into untyped maps as Double.
        assertEquals(2.0, ((Map<?, ?>) ((List<?>) first.get("aliases")).get(2)).get("index"));
        assertEquals("default", ((Map<?, ?>) ((List<?>) first.get("aliases")).get(2)).get("tag"));
    }

    @Test
    public void failedPublishChangesNothing() {
        UserIdentityManager users = new UserIdentityManager(storage, logger, () -> "user-B");
        persister.associateIdentity(new Some<>("a@b.c"), "email", MapsKt.emptyMap());
        // Stopping the server makes the publish call fail at the connection.
        server.stop();

        identityPublisher(users, new DefaultIdentityProvider()).publishUnsentAliases().subscribe().dispose();

        // After the failure the user id stays the generated one and the alias keeps its
        // "UNPUBLISHED" id.
        assertEquals("user-B", users.getUserId());
        assertEquals("UNPUBLISHED", alias("email").getWelredorId());
    }

    private AliasPropertiesPublisher propertiesPublisher() {
        return new AliasPropertiesPublisher(api, moshi.adapter(RequestError.class), dao, (message, t) -> reported.add(t), logger);
    }

    @Test
    public void publishedPropertiesClearTheFlag() {
        // Registers "user-A" with the server first, so the properties publish below is for an id
        // the server knows.
        api.identify(new IdentifyBody("user-A", Collections.singletonList(new AliasIdentity("a@b.c", "email", 0)))).blockingGet();
        dao.insertOrUpdate(entity("email", "a@b.c", Collections.singletonMap("plan", "gold"), "user-A"));

        propertiesPublisher().publishStaleAliases().subscribe().dispose();

        assertFalse(alias("email").getHasUnpublishedProperties());
        assertEquals(Collections.singletonMap("properties", Collections.singletonMap("plan", "gold")),
                ((Map<?, ?>) server.received().get(1)).get("body"));
        assertTrue(reported.isEmpty());
    }

    @Test
    public void failuresKeepTheFlagAndOnlyServerErrorsAreReported() {
        // The server does not know "unknown-id", so publishing these properties fails with a
        // server error.
        dao.insertOrUpdate(entity("email", "a@b.c", Collections.singletonMap("plan", "gold"), "unknown-id"));

        propertiesPublisher().publishStaleAliases().subscribe().dispose();

        assertTrue(alias("email").getHasUnpublishedProperties());
        assertEquals(1, reported.size());
        // The reported error is the RequestError decoded from the response: code 404 and message
        // "unknown id unknown-id".
        assertEquals(404, ((RequestError) reported.get(0)).getCode());
        assertEquals("unknown id unknown-id", reported.get(0).getMessage());

        server.stop();
        // With the server stopped the call fails at the connection; the flag stays set and nothing
        // more is reported, so the count remains 1.
        propertiesPublisher().publishStaleAliases().subscribe().dispose();

        assertTrue(alias("email").getHasUnpublishedProperties());
        assertEquals(1, reported.size());
    }

    @Test
    public void userIdIsStoredOrGenerated() {
        UserIdentityManager generated = new UserIdentityManager(storage, logger, () -> "new-user");
        // With empty storage the supplier's value is used and written to storage under "userId".
        assertEquals("new-user", generated.getUserId());
        assertEquals("new-user", storage.get("userId"));

        storage.set("userId", "stored-user");
        // A value already in storage wins over the supplier, so "other" is never used.
        UserIdentityManager stored = new UserIdentityManager(storage, logger, () -> "other");
        assertEquals("stored-user", stored.getUserId());
        assertEquals("stored-user", stored.observeIdentity().blockingFirst());

        // updateIdentity changes the value the identity stream emits and writes it to storage as
        // well.
        stored.updateIdentity("updated");
        assertEquals("updated", stored.observeIdentity().blockingFirst());
        assertEquals("updated", storage.get("userId"));
    }
}
