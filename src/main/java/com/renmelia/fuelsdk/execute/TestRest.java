/*
 * Standalone check of the token endpoint: posts client credentials as JSON with a RestTemplate and
 * prints the returned tokens or the failure.
 */
package com.renmelia.fuelsdk.execute;

import com.renmelia.ws.client.ClientSecretTokens;
import com.renmelia.ws.client.UserAccountTokens;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class TestRest {

	public static void main(String[] args) {

		try {
			RestTemplate rt = new RestTemplate();
			MultiValueMap<String, String> tokenparams = new LinkedMultiValueMap<String, String>();
			tokenparams.add("clientId", "YOUR_CLIENT_ID");
			tokenparams.add("clientSecret", "YOUR_CLIENT_SECRET");
			// The Jackson converter serializes the ClientSecretTokens body to JSON and reads the
			// reply into UserAccountTokens.
			rt.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		    rt.getMessageConverters().add(new StringHttpMessageConverter());
		    ClientSecretTokens tokens = new ClientSecretTokens("YOUR_CLIENT_SECRET","YOUR_CLIENT_ID");
			ResponseEntity<UserAccountTokens> response = rt
					.postForEntity("https://auth.exacttargetapis.com/v1/requestToken", tokens, UserAccountTokens.class);
			UserAccountTokens token = response.getBody();

			HttpStatus httpStatus = response.getStatusCode();
			// RestTemplate's default error handler already throws for 4xx and 5xx replies, so the
			// else branch only sees other non-2xx statuses.
			if (httpStatus.is2xxSuccessful()) {
				System.out.println(response.getStatusCode().getReasonPhrase());
				System.out.println(token.toString());
			} else
				System.out.println(response.toString() );
		}
		catch (RestClientException ex) {
			// Reached on HTTP error replies and I/O failures; the stack trace goes to standard
			// error.
			System.out.println("I am in exception ");
			ex.printStackTrace();
		}
	

	}

}
