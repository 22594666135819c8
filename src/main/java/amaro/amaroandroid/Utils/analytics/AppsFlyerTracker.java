/*
 * Turns app events into mParticle calls made through the MParticleClient singleton: attribution
 * data read from a JSON payload or matched out of a referrer string, location events, screen views
 * and user login. The attribution and screen maps always start with fixed currency and language
 * entries, and attribution values are stored under the wire names held by AttributionKey. The
 * class is itself a lazily created singleton with no state of its own.
 */
package amaro.amaroandroid.Utils.analytics;

import amaro.amaroandroid.R;

import android.content.Context;
import android.util.Log;

import com.mparticle.MParticle;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerTracker
{
	public enum EventCategory
	{
		CLICK,
		TOGGLE,
		FOCUS,
		SUBMIT,
		PERCENTAGE,
		LOAD,
		PAGELOAD,
		RESPONSE,
		ERROR
	}

	/**
	 * toString returns the wire key rather than the constant name, so every lookup and map key
	 * below goes through toString.
	 */
	public enum AttributionKey
	{
		CHANNEL( "af_channel" ),
		SUB( "af_sub1" ),
		C( "c" ),
		PID( "pid" ),
		HTTP_REFERRER( "http_referrer" ),
		AD( "af_ad" ),
		AD_SET( "af_adset" );

		private final String value;

		AttributionKey( String value )
		{
			this.value = value;
		}

		@Override
		public String toString()
		{
			return value;
		}
	}

	private static AppsFlyerTracker instance;

	public static AppsFlyerTracker getInstance()
	{
		if ( instance == null )
		{
			// Created on first call, with no locking.
			instance = new AppsFlyerTracker();
		}
		return instance;
	}

	public static boolean wasOpenedFromAttribution( final JSONObject attributionJSONData )
	{
		// Returns false when the flag is absent or cannot be read as a boolean.
		return attributionJSONData.optBoolean( "MPARTICLE_APPSFLYER_APP_OPEN_ATTRIBUTION_RESULT",
											   false );
	}

	/**
	 * Cria objeto com as chaves particulares da Appsflyer e envia para o mParticle como atributos
	 */
	public void sendAttribution( final JSONObject data )
	{
		final Map<String, String> attributes = new HashMap<>();
		attributes.put( "currencyType", "BRL" );
		attributes.put( "language", "pt-br" );

		try
		{
			// optString yields "" for a missing key, so only keys present with a non-empty value
			// are copied, and the getString that follows reads that value; key C is not copied
			// from JSON data.
			if ( ! data.optString( AttributionKey.SUB.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.SUB.toString(),
								data.getString( AttributionKey.SUB.toString() ) );
			}
			if ( ! data.optString( AttributionKey.AD.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.AD.toString(),
								data.getString( AttributionKey.AD.toString() ) );
			}
			if ( ! data.optString( AttributionKey.AD_SET.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.AD_SET.toString(),
								data.getString( AttributionKey.AD_SET.toString() ) );
			}
			if ( ! data.optString( AttributionKey.CHANNEL.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.CHANNEL.toString(),
								data.getString( AttributionKey.CHANNEL.toString() ) );
			}
			if ( ! data.optString( AttributionKey.PID.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.PID.toString(),
								data.getString( AttributionKey.PID.toString() ) );
			}
			if ( ! data.optString( AttributionKey.HTTP_REFERRER.toString() ).equals( "" ) )
			{
				attributes.put( AttributionKey.HTTP_REFERRER.toString(),
								data.getString( AttributionKey.HTTP_REFERRER.toString() ) );
			}

			MParticleClient.getInstance()
						   .sendEvent( "attributionEvent",
									   attributes,
									   MParticle.EventType.Other,
									   "" );
		}
		catch ( JSONException e )
		{
			// On a JSON error the stack trace is printed and no event is sent.
			e.printStackTrace();
		}
	}

	/**
	 * Cria parametros de atribuição a partir do referrer e envia para o mParticle
	 */
	public void trackAttributionFromReferrer( final Context context, final String referrer )
	{
		final String[] keys =
			{
				AttributionKey.SUB.toString(),
				AttributionKey.CHANNEL.toString(),
				AttributionKey.PID.toString(),
				AttributionKey.AD.toString(),
				AttributionKey.AD_SET.toString(),
				AttributionKey.HTTP_REFERRER.toString(),
				AttributionKey.C.toString()
			};

		final HashMap<String, String> params = new HashMap<>( 0 );
		params.put( "currencyType", "BRL" );
		params.put( "language", "pt-br" );

		for ( String key : keys )
		{
			// Each key is formatted into the regex string resource and compiled anew on every
			// call; the whole match, not a capture group, is stored, and keys that do not match
			// are left out.
			final Pattern pattern = Pattern.compile( context.getString( R.string.regex, key ) );
			final Matcher matcher = pattern.matcher( referrer );
			if ( matcher.find() )
			{
				params.put( key, matcher.group() );
			}
		}

		if ( params.size() > 0 )
		{
			MParticleClient.getInstance()
						   .sendEvent( "attributionEvent", params, MParticle.EventType.Other, "" );
		}
	}

	/**
	 * Envia um evento de localização para o mParticle
	 */
	public void sendLocationEvent( final String location )
	{
		// The location string becomes the event title; no attributes are attached.
		MParticleClient.getInstance().sendEvent( location, null, MParticle.EventType.Location, "" );
	}

	public void logNavigationEvent( final String event )
	{
		// Only writes a debug log; nothing is sent to mParticle.
		Log.d( "BoutiqueLog", "mParticle - sendNavigationEvent: " + event );
	}

	public void sendScreenView( final String nameScreen,
								final String type,
								final EventCategory category )
	{
		final Map<String, String> analyticsLabelsMap = new HashMap<>();
		analyticsLabelsMap.put( "name", nameScreen );
		analyticsLabelsMap.put( "analyticsPageType", type );

		analyticsLabelsMap.put( "category",
								category.toString() );
		analyticsLabelsMap.put( "source", "android" );
		analyticsLabelsMap.put( "currencyType", "BRL" );
		analyticsLabelsMap.put( "language", "pt-br" );

		MParticleClient.getInstance().sendScreenViewEvent( nameScreen, analyticsLabelsMap );
	}

	/**
	 * Login com dados do usuário
	 */
	public void sendSessionLogin( final String email, final String cpf, final String id )
	{
		// MParticleClient performs the login only when all three values are non-empty.
		MParticleClient.getInstance().loginUser( email, cpf, id );
	}
}
