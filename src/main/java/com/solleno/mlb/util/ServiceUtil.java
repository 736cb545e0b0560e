package com.solleno.mlb.util;

import android.content.Context;

import com.caucho.hessian.client.HessianProxyFactory;
import com.solleno.service.BasicAPI;

import java.net.MalformedURLException;

public class ServiceUtil {
	protected static final String localUrl = "http://203.0.113.10:9000/MLBServer/BasicService.do";
	/**
	 * The read timeout is 5 × 1000 = 5000 ms. Replies use Hessian 1. Overloading lets same-named
	 * BasicAPI methods be told apart by their arguments.
	 */
	public BasicAPI getServiceAPI(Context context) throws MalformedURLException {
		// mlb.service.url points the app at another server, such as the stand-in in stubs/.
		String url = System.getProperty("mlb.service.url", localUrl);
		HessianProxyFactory factory = new HessianProxyFactory();
		factory.setDebug(true);
		// read timeout in milliseconds
		factory.setReadTimeout(5 * 1000l);
		factory.setHessian2Reply(false);
		factory.setOverloadEnabled(true);
		return (BasicAPI) factory.create(BasicAPI.class, url, context
				.getClassLoader());
	}
}
