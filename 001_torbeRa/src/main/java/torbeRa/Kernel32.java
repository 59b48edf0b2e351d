package torbeRa;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

// Interface para o tipo de objeto Kernel32 do Windows utilizado navegar por suas DLLs

public interface Kernel32 extends StdCallLibrary {
  /**
   * kernel32 is loaded when the interface is first used.
   */
  Kernel32 INSTANCE = (Kernel32)Native.loadLibrary("kernel32",Kernel32.class);

  // BOOL WINAPI CloseHandle(HANDLE hObject);
  public int CloseHandle (int hObject);

  // OpenProcess => WINBASEAPI HANDLE WINAPI OpenProcess(DWORD dwDesiredAccess, BOOL bInheritHandle, DWORD dwProcessId);
  public int OpenProcess (int dwDesiredAccess, int bInheritHandle, int dwProcessId);
}
