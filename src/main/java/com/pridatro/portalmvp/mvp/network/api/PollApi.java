package com.pridatro.portalmvp.mvp.network.api;

/**
 * Service type ApiFactory builds; the app calls none of its requests.
 */
public interface PollApi {
}
