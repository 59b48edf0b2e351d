/*
 * Substituto (stand-in) das DLLs psapi.dll e kernel32.dll do Windows, para o TorbeRa rodar no Linux.
 * Compilado em libpsapi.so e libkernel32.so (Makefile), com apenas as funções que torbeRa.PsApi e
 * torbeRa.Kernel32 declaram, nas assinaturas do Windows (WCHAR de 16 bits). Lê os processos de /proc;
 * o handle de um processo é o seu próprio PID e o seu único módulo é o executável (/proc/PID/exe).
 */
#include <dirent.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

typedef uint16_t WCHAR;

/* caminho completo do executável do processo em dest; devolve o tamanho, 0 se não pode ser lido */
static int LeExe(int pid, char *dest, size_t tam) {
	char caminho[32];
	ssize_t l;
	snprintf(caminho, sizeof caminho, "/proc/%d/exe", pid);
	l = readlink(caminho, dest, tam - 1);
	if (l < 0) return 0;
	dest[l] = '\0';
	return (int) l;
}

/* copia o texto UTF-8 em até nSize unidades de 16 bits; devolve quantas escreveu */
static int CopiaW(const char *texto, WCHAR *dest, int nSize) {
	const unsigned char *s = (const unsigned char *) texto;
	int n = 0;
	while (*s && n < nSize) {
		unsigned int c = *s++;
		int extra = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
		if (extra) c &= 0x3F >> extra;
		while (extra-- > 0 && (*s & 0xC0) == 0x80) c = (c << 6) | (*s++ & 0x3F);
		if (c > 0xFFFF) { /* par substituto */
			if (n + 1 >= nSize) break;
			c -= 0x10000;
			dest[n++] = (WCHAR) (0xD800 | (c >> 10));
			c = 0xDC00 | (c & 0x3FF);
		}
		dest[n++] = (WCHAR) c;
	}
	return n;
}

/* ids dos processos em execução, no máximo cb bytes; os bytes escritos em bytesReturned */
int EnumProcesses(int *processIds, int cb, int *bytesReturned) {
	DIR *d = opendir("/proc");
	struct dirent *e;
	char *fim;
	int n = 0, max = cb / (int) sizeof(int);
	if (d == NULL) return 0;
	while (n < max && (e = readdir(d)) != NULL) {
		long pid = strtol(e->d_name, &fim, 10);
		if (*fim == '\0' && pid > 0) processIds[n++] = (int) pid;
	}
	closedir(d);
	*bytesReturned = n * (int) sizeof(int);
	return 1;
}

/* handle de um processo vivo (o PID), 0 se não existe */
int OpenProcess(int dwDesiredAccess, int bInheritHandle, int dwProcessId) {
	char caminho[32];
	struct stat st;
	snprintf(caminho, sizeof caminho, "/proc/%d", dwProcessId);
	return (dwProcessId > 0 && stat(caminho, &st) == 0) ? dwProcessId : 0;
}

int CloseHandle(int hObject) {
	return hObject != 0;
}

/* o módulo principal (o executável), se couber em cb bytes; 0 se o processo não tem executável */
int EnumProcessModules(int hProcess, int *lphModule, int cb, int *lpcbNeeded) {
	char exe[4096];
	if (!LeExe(hProcess, exe, sizeof exe)) return 0;
	*lpcbNeeded = sizeof(int);
	if (cb >= (int) sizeof(int)) *lphModule = hProcess;
	return 1;
}

/* nome do arquivo do executável; como no Windows, hModule 0 é o executável */
int GetModuleBaseNameW(int hProcess, int hModule, WCHAR *lpBaseName, int nSize) {
	char exe[4096];
	if (!LeExe(hProcess, exe, sizeof exe)) return 0;
	return CopiaW(strrchr(exe, '/') + 1, lpBaseName, nSize);
}

/* caminho completo do executável */
int GetModuleFileNameExW(int hProcess, int hModule, WCHAR *lpFilename, int nSize) {
	char exe[4096];
	if (!LeExe(hProcess, exe, sizeof exe)) return 0;
	return CopiaW(exe, lpFilename, nSize);
}
