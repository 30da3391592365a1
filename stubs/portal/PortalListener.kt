/*
 * Part of the backend stand-in (see PortalServer): a JUnit run listener that Surefire loads in the
 * test JVM's own class loader, so the stand-in starts once, outside Robolectric's sandboxes.
 */
package portal

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class PortalListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        PortalServer.start()
    }
}
