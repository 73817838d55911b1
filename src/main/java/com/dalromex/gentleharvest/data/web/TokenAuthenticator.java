package com.dalromex.gentleharvest.data.web;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.LoginRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

	private UserRepository userRepository;

	public TokenAuthenticator() {
		userRepository = new UserRepository(GentleHarvestApp.realmConfig);
	}

	/**
	 * OkHttp calls this on a 401; returning null gives up and passes the 401 back to the caller.
	 */
	@Override
	public Request authenticate(Route route, Response response) throws IOException {

		Request newRequest = null;

		List<User> users = userRepository.query(new UserFirst());
		// Caps retries at the third response, and only re-authenticates requests that already
		// carried access_token.
		if (responseCount(response) < 3 && !users.isEmpty()
				&& response.request().url().queryParameter("access_token") != null) {

			User user = users.get(0);
			String email = user.getEmail();
			String pass = user.getPass();

			Call<LoginRequest> call = WebService.getInstance().sync_login(email, pass);
			retrofit2.Response<LoginRequest> tokenResponse = call.execute();
			LoginRequest loginRequest = tokenResponse.body();
			if (loginRequest == null) {
				return null;
			}

			String newToken = loginRequest.getId();
			user.setToken(newToken);
			// Stores the new token on the saved user before the request is retried.
			userRepository.add(user);

			// Removing first prevents a second access_token parameter being appended.
			newRequest = response.request().newBuilder()
					.url(response.request().url().newBuilder()
							.removeAllQueryParameters("access_token")
							.addQueryParameter("access_token", newToken)
							.build())
					.build();
		}

		return newRequest;
	}

	/**
	 * Counts this response plus its priors; the first 401 gives 1, and the 401 after one retry
	 * gives 2.
	 */
	private static int responseCount(Response response) {

		int result = 1;
		while ((response = response.priorResponse()) != null) {
			result++;
		}
		return result;
	}
}
