// Stand-in for the music app itself (a host program that can't be had here): the other end of the
// RemoteClient, one per application. It keeps the player's state and the signed-in account, answers calls
// and pushes every change to the subscribers of the topic.
package com.spotify.android.appremote.internal;

import android.content.Context;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Debug;
import com.spotify.protocol.client.RemoteClient;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Capabilities;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.UserStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MusicAppHost {
  private static final String PLAY = "player/play";
  private static final String PAUSE = "player/pause";
  private static final String RESUME = "player/resume";
  private static final String PLAYER_STATE = "player/state";
  private static final String CAPABILITIES = "user/capabilities";
  private static final String USER_STATUS = "user/status";

  private static final Map<Context, MusicAppHost> HOSTS = new WeakHashMap<>();

  private final List<Listener<?>> listeners = new ArrayList<>();
  private String uri;
  private boolean paused = true;
  private boolean loggedIn = true;
  private boolean premium = true;

  /** The music app installed beside the given application. */
  public static synchronized MusicAppHost of(Context context) {
    return HOSTS.computeIfAbsent(context.getApplicationContext(), c -> new MusicAppHost());
  }

  /** The user signs in or out of the music app, or changes plan. */
  public synchronized void setAccount(boolean loggedIn, boolean premium) {
    this.loggedIn = loggedIn;
    this.premium = premium;
    publish(USER_STATUS, userStatus());
  }

  Session hello(String clientId, String redirectUri) {
    Debug.d("hello from %s (%s)", clientId, redirectUri);
    return new Session();
  }

  private synchronized Object handle(String method, Object params) {
    switch (method) {
      case PLAY:
        uri = (String) params;
        paused = false;
        break;
      case PAUSE:
        paused = true;
        break;
      case RESUME:
        paused = false;
        break;
      case PLAYER_STATE:
        return playerState();
      case CAPABILITIES:
        return new Capabilities(loggedIn && premium);
      default:
        throw new IllegalArgumentException("Unknown method " + method);
    }
    publish(PLAYER_STATE, playerState());
    return new Empty();
  }

  private synchronized Object current(String topic) {
    switch (topic) {
      case PLAYER_STATE:
        return playerState();
      case USER_STATUS:
        return userStatus();
      default:
        throw new IllegalArgumentException("Unknown topic " + topic);
    }
  }

  private PlayerState playerState() {
    return new PlayerState(uri, paused);
  }

  private UserStatus userStatus() {
    return loggedIn
        ? new UserStatus(UserStatus.LOGGED_IN, "Logged in")
        : new UserStatus(UserStatus.LOGGED_OUT, "Logged out");
  }

  private synchronized void publish(String topic, Object event) {
    for (Listener<?> listener : new ArrayList<>(listeners)) {
      if (listener.topic.equals(topic)) listener.deliver(event);
    }
  }

  private static final class Listener<T> {
    final String topic;
    final Session session;
    final Class<T> eventType;
    Subscription<T> subscription;

    Listener(String topic, Session session, Class<T> eventType) {
      this.topic = topic;
      this.session = session;
      this.eventType = eventType;
    }

    void deliver(Object event) {
      subscription.deliverEvent(eventType.cast(event));
    }
  }

  /** One connected client. */
  final class Session implements RemoteClient {
    private volatile boolean open = true;

    @Override
    public <T> CallResult<T> call(String method, Object params, Class<T> resultType) {
      CallResult<T> result = new CallResult<>();
      if (!open) {
        result.deliverError(new IllegalStateException("Not connected to the music app"));
        return result;
      }
      try {
        result.deliverResult(resultType.cast(handle(method, params)));
      } catch (RuntimeException e) {
        Debug.e(e, "call %s failed", method);
        result.deliverError(e);
      }
      return result;
    }

    @Override
    public <T> Subscription<T> subscribe(String topic, Class<T> eventType) {
      Listener<T> listener = new Listener<>(topic, this, eventType);
      listener.subscription = new Subscription<>(() -> {
        synchronized (MusicAppHost.this) {
          listeners.remove(listener);
        }
      });
      synchronized (MusicAppHost.this) {
        if (open) {
          listeners.add(listener);
          listener.deliver(current(topic));
        }
      }
      return listener.subscription;
    }

    @Override
    public void goodbye() {
      List<Listener<?>> own = new ArrayList<>();
      synchronized (MusicAppHost.this) {
        for (Listener<?> listener : listeners) {
          if (listener.session == this) own.add(listener);
        }
      }
      for (Listener<?> listener : own) listener.subscription.cancel();
    }

    void close() {
      open = false;
    }
  }
}
