package torbeRa;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.win32.StdCallLibrary;

import java.util.Collections;

// Interface para o tipo de objeto Kernel32 do Windows utilizado navegar por suas DLLs

public interface Kernel32 extends StdCallLibrary {
  /**
   * kernel32 is loaded when the interface is first used.
   */
  Kernel32 INSTANCE = Native.loadLibrary("kernel32",Kernel32.class,
    Platform.isWindows() ? Collections.<String, Object>emptyMap() //stdcall no Windows; a convenção C nos substitutos
    : Collections.<String, Object>singletonMap(Library.OPTION_CALLING_CONVENTION, Function.C_CONVENTION));

  // BOOL WINAPI CloseHandle(HANDLE hObject);
  public int CloseHandle (int hObject);

  // OpenProcess => WINBASEAPI HANDLE WINAPI OpenProcess(DWORD dwDesiredAccess, BOOL bInheritHandle, DWORD dwProcessId);
  public int OpenProcess (int dwDesiredAccess, int bInheritHandle, int dwProcessId);
}
