/*
 * Looks up app-op modes for callers across platform levels, sending each framework call through a
 * nested helper that is reached only after the matching SDK_INT test. On API 29 and later
 * checkProxyOp runs checkOpNoThrow twice: first for the binder calling uid with the given package,
 * then for the given uid under the context's own op package. Earlier levels fall back to checkOp,
 * which on API 23+ uses noteProxyOpNoThrow and below that answers 1.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public abstract class AppOpsCompat {
   public static int checkProxyOp(Context context, int uid, String op, String packageName) {
      if (Build.VERSION.SDK_INT >= 29) {
         AppOpsManager appOpsManager = Api29Helper.getAppOpsManager(context);
         int checkCallingPackage = Api29Helper.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
         // Any nonzero mode from the caller check is returned as is, and only mode 0 goes on to
         // check the given uid, so both checks must give 0 for a 0 result.
         return checkCallingPackage != 0 ? checkCallingPackage : Api29Helper.checkOpNoThrow(appOpsManager, op, uid, Api29Helper.getOpPackageName(context));
      }

      return checkOp(context, op, packageName);
   }

   public static int checkOp(Context context, String op, String packageName) {
      if (Build.VERSION.SDK_INT >= 23) {
         AppOpsManager appOpsManager = Api23Helper.getSystemService(context, AppOpsManager.class);
         return Api23Helper.noteProxyOpNoThrow(appOpsManager, op, packageName);
      }

      // AppOpsManager.MODE_IGNORED
      return 1;
   }

   public static String permissionToOp(String permission) {
      if (Build.VERSION.SDK_INT >= 23) {
         return Api23Helper.permissionToOp(permission);
      }

      // AppOpsManager.permissionToOp exists only from API 23, so earlier levels get null.
      return null;
   }

   public abstract static class Api29Helper {
      public static AppOpsManager getAppOpsManager(Context context) {
         return context.getSystemService(AppOpsManager.class);
      }

      public static int checkOpNoThrow(AppOpsManager appOps, String op, int uid, String packageName) {
         // A null manager gives mode 1 instead of an exception.
         if (appOps == null) {
            // AppOpsManager.MODE_IGNORED
            return 1;
         }

         return appOps.checkOpNoThrow(op, uid, packageName);
      }

      public static String getOpPackageName(Context context) {
         return context.getOpPackageName();
      }
   }

   public abstract static class Api23Helper {
      public static String permissionToOp(String permission) {
         return AppOpsManager.permissionToOp(permission);
      }

      public static int noteProxyOp(AppOpsManager appOps, String op, String packageName) {
         return appOps.noteProxyOp(op, packageName);
      }

      public static int noteProxyOpNoThrow(AppOpsManager appOps, String op, String packageName) {
         return appOps.noteProxyOpNoThrow(op, packageName);
      }

      public static <T> T getSystemService(Context context, Class<T> serviceClass) {
         return context.getSystemService(serviceClass);
      }
   }
}
