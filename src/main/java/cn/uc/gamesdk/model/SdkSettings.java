package cn.uc.gamesdk.model;

/**
 * Mutable holder for SDK settings such as app identity, callback URL, secret, token, session key,
 * retry count, timeout and status code. Values are stored and returned by plain accessors with no
 * validation or copying of arguments.
 */
public final class SdkSettings
{
	private String appName;
	private String appVersion;
	private int appId;
	private String callbackUrl;
	private String secret;
	private String token;
	private int retryCount;
	private String sessionKey;
	private int timeoutSeconds;
	private long lastUpdate;
	/**
	 * Starts at 0 and changes only through setStatusCode.
	 */
	private int statusCode = 0;

	public final int getAppId()
	{
		return this.appId;
	}

	public final void setAppId(int appId)
	{
		this.appId = appId;
	}

	/**
	 * Stores the value exactly as passed, with no unit conversion.
	 */
	public final void setLastUpdate(long currentTimeMillis)
	{
		this.lastUpdate = currentTimeMillis;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final int getTimeoutSeconds()
	{
		return this.timeoutSeconds;
	}

	public final void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}

	public final void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	public final int getRetryCount()
	{
		return this.retryCount;
	}

	public final void setStatusCode(int retryCode)
	{
		this.statusCode = retryCode;
	}

	public final void setAppName(String appName)
	{
		this.appName = appName;
	}

	public final String getToken()
	{
		return this.token;
	}

	/**
	 * Stored as given, so zero or negative values are accepted here.
	 */
	public final void setTimeoutSeconds(int timeoutSeconds)
	{
		this.timeoutSeconds = timeoutSeconds;
	}

	public final void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public final String getSessionKey()
	{
		return this.sessionKey;
	}

	public final void setSecret(String secret)
	{
		this.secret = secret;
	}

	public final String getAppName()
	{
		return this.appName;
	}

	public final void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
	}

	public final String getAppVersion()
	{
		return this.appVersion;
	}

	public final int getStatusCode()
	{
		return statusCode;
	}
}
