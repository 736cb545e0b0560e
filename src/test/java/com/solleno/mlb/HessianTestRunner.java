/*
 * A JUnit runner with Robolectric's usual setup, except that classes under com.caucho. are left
 * out of its sandbox instrumentation.
 */
package com.solleno.mlb;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Hessian reads its serializer list through every parent class loader; Robolectric's sandbox
 * loader would load it a second time, so Hessian stays with the test's own class loader. Robolectric
 * reuses a sandbox whatever packages it leaves alone, so every Robolectric test runs with this.
 */
public class HessianTestRunner extends RobolectricTestRunner {
	public HessianTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Building on the default configuration keeps its other settings; the trailing dot limits
		// the match to that package tree, such as com.caucho.hessian.io.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.caucho.").build();
	}
}
