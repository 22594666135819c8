/*
 * Wraps the mParticle SDK in a lazily created singleton that logs custom events, screen views and
 * identity logins. Each method works on MParticle.getInstance() inside a try block and logs any
 * exception, so analytics failures do not reach the caller.
 */
package amaro.amaroandroid.Utils.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;
import com.mparticle.identity.IdentityApiRequest;

import java.util.Map;

public class MParticleClient
{
	private static MParticleClient INSTANCE;

	/**
	 * The request starts from an empty user and carries only the email and customer id.
	 */
	private IdentityApiRequest buildLoginRequest( final String email, final String id )
	{
		return IdentityApiRequest.withEmptyUser()
								 .email( email )
								 .customerId( id )
								 .build();
	}

	public static MParticleClient getInstance()
	{
		if ( INSTANCE == null )
		{
			INSTANCE = new MParticleClient();
		}
		return INSTANCE;
	}

	public void sendEvent( String title, Map<String, String> map, MParticle.EventType eventType, String category )
	{
		try
		{
			if ( map != null )
			{
				String description = map.get( "description" );
				// Caps the description at 255 characters by writing back into the caller's map, so
				// a 300-character description keeps its first 255; the map must be mutable, or the
				// put throws and is logged, dropping the event.
				if ( description != null && description.length() > 255 )
				{
					map.put( "description", description.substring( 0, 255 ) );
				}
			}
			// Every event gets the same fixed duration of 100.0.
			MPEvent mPEvent = new MPEvent.Builder( title, eventType )
										 .duration( 100.0 )
										 .category( category )
										 .info( map )
										 .build();
			MParticle.getInstance().logEvent( mPEvent );
		}
		catch ( Exception e )
		{
			Log.e( "BoutiqueLog", "Error during sendEvent: " + e.getLocalizedMessage() );
		}
	}

	protected void sendScreenViewEvent( String screenName, Map<String, String> analyticsLabelsMap )
	{
		try
		{
			MParticle.getInstance().logScreen( screenName, analyticsLabelsMap );
		}
		catch ( Exception e )
		{
			Log.e( "BoutiqueLog", "Error during sendScreenViewEvent: " + e.getLocalizedMessage() );
		}
	}

	void loginUser( final String email, final String cpf, final String id )
	{
		try
		{
			// All three values must be non-empty, though cpf is only checked and not sent in the
			// request.
			if ( ! TextUtils.isEmpty( email )
					&& ! TextUtils.isEmpty( id )
					&& ! TextUtils.isEmpty( cpf ) )
			{
				//Do the login request by building an IdentityApiRequest.
				IdentityApiRequest identityApiRequest = buildLoginRequest( email, id );

				// The outcome is reported only to these listeners, which just log it, so the
				// caller gets no result.
				MParticle.getInstance()
						 .Identity()
						 .login( identityApiRequest )
						 .addFailureListener( response ->
						 {
							 //Handle failure.
							 Log.d( "BoutiqueLog", "Fail on request mParticle login: " + response.toString() );
						 } )
						 .addSuccessListener( result ->
						 {
							 //Handle success
							 Log.d( "BoutiqueLog", "Success on request mParticle login: " + result.getUser().toString() );
						 } );
			}
		}
		catch ( Exception e )
		{
			Log.e( "BoutiqueLog", "Error during sendSessionLogin: " + e.getLocalizedMessage() );
		}
	}
}
