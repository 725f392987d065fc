package backend;

import com.renmeza.mylibrary.base.BaseApplication;

import org.junit.rules.ExternalResource;

/**
 * For tests of screens: the backend stand-in answers, each request it gets is recorded
 * (SentRequests), and the screens a test opened are forgotten afterwards.
 */
public class BackendRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        BackendSupport.start();
        SentRequests.start();
    }

    @Override
    protected void after() {
        SentRequests.stop();
        BaseApplication.activityList.clear();
    }
}
