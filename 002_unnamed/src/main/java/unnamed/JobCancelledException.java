/*
 * A cancellation exception that carries the job it refers to and compares instances by message,
 * job and cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class JobCancelledException extends CancellationException {
   public final transient Job job;

   /**
    * Overriding without calling super skips stack capture, so the trace stays empty and building
    * the exception costs less.
    */
   public final Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   public JobCancelledException(String message, Throwable cause, Job job) {
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }
   }

   public final String toString() {
      // The job is appended after the base text, so the result reads as the usual description
      // followed by "; job=" and the job's string.
      StringBuilder builder = (new StringBuilder()).append(super.toString()).append("; job=");
      return builder.append(this.job).toString();
   }

   public final boolean equals(Object other) {
      if (other != this) {
         if (other instanceof JobCancelledException) {
            JobCancelledException otherException = (JobCancelledException) other;
            // Intrinsics.areEqual treats two nulls as equal, so two exceptions with no cause can
            // still match.
            if (Intrinsics.areEqual(otherException.getMessage(), this.getMessage()) &&
                    Intrinsics.areEqual(otherException.job, this.job)
                    && Intrinsics.areEqual(otherException.getCause(), this.getCause())) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      String message = this.getMessage();
      // hashCode needs a non-null message and job and fails otherwise, while a null cause adds 0.
      // The result is (messageHash*31 + jobHash)*31 + causeHash.
      Intrinsics.checkNotNull(message);
      int result = message.hashCode();
      result = result * 31 + this.job.hashCode();
      result *= 31;
      Throwable cause = this.getCause();
      int causeHash;
      if (cause != null) {
         causeHash = cause.hashCode();
      } else {
         causeHash = 0;
      }

      return result + causeHash;
   }
}
