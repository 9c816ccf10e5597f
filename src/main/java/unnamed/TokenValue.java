package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TokenValue {
  public String label;
  public final int variant;

  public TokenValue(int kind) {
    super();
    this.variant = kind;
    switch (kind) {
      case 24: {
        // locate an executable ping binary, falling back to the bare command name
        File p = new File("/system/bin/ping");
        if (p.exists() && p.canExecute()) {
          this.label = p.getAbsolutePath();
          break;
        }
        String raw = System.getenv("PATH");
        String found = null;
        if (raw != null) {
          String[] dirs = raw.split(":");
          for (String dir : dirs) {
            File ping = new File(dir, "ping");
            if (ping.exists() && ping.canExecute()) {
              found = ping.getAbsolutePath();
              break;
            }
          }
        }
        this.label = (!TextUtils.isEmpty(found)) ? found : "ping";
        break;
      }
    }
  }

  public boolean pingOnce(int timeoutMs, String host) {
    Process process = null;
    try {
      List<String> cmd = Arrays.asList(this.label, "", String.valueOf(timeoutMs), host);
      ProcessBuilder builder = new ProcessBuilder(cmd);
      builder.redirectErrorStream(true);
      process = builder.start();
      boolean completed = process.waitFor(500, TimeUnit.MILLISECONDS);
      if (!completed) {
        process.destroy();
        if (process.isAlive()) {
          process.destroyForcibly();
        }
        return false;
      }
      int exitCode = process.exitValue();
      return exitCode == 0;
    } catch (Exception ignored) {
      return false;
    } finally {
      ProcessUtils.destroyQuietly(process);
    }
  }
}
